/*
 * Creates a window on the Swing event thread whose label is handed to a Reloj with all four flags
 * set. The program exits when the window closes.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.melvezo.milancho.Reloj;

/**
 * Ventana de ejemplo que muestra el reloj con fecha y hora.
 */
public class EjemploReloj {
    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            JFrame ventana = new JFrame("Reloj");
            JLabel label = new JLabel();
            // The Reloj is not kept in a variable, so the label is its only link to the window.
            new Reloj(label, true, true, true, true);
            
            ventana.add(label);
            ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            ventana.setSize(300, 80);
            ventana.setVisible(true);
        });
    }
}
