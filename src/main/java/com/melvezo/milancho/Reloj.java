package com.melvezo.milancho;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Clase reloj, para visualizar hora y/o fecha en un label dado.
 */
public class Reloj implements Runnable {
    /**
     * label donde se imprime la hora y/o fecha.
     */
    private final JLabel label;
    
    //Variables para medir tiempo real.
    private String dia, mes, anio, hora, minutos, segundos, AM_PM;
    
    //Calendario para obterner fecha/hora actual.
    private final Calendar calendario = new GregorianCalendar();
    
    //Hilo para correr el reloj.
    private final Thread hilo;

    //Variables para establecer el formato a mostrar del reloj.
    private final boolean mDia, mMes, mAnio, tiempo;
    
    /**
     * Recibe el label y el formato a mostrar(día/mes/año/tiempo).
     * @param label Label donde se visualiza el tiempo.
     * @param mDia Si se muestra Día.
     * @param mMes Si se muestra Mes.
     * @param mAnio Si se muestra Año.
     * @param tiempo Si se muestra Hora/minutos/segundos/AM_PM.
     */
    public Reloj(JLabel label, boolean mDia, boolean mMes, boolean mAnio, boolean tiempo) {
        this.mDia = mDia;
        this.mMes = mMes;
        this.mAnio = mAnio;
        this.tiempo = tiempo;
        this.label = label;
        
        // The fields are set before the thread starts, so the new thread sees all of them,
        // including hilo. If start ran before hilo was assigned, the loop check would fail at
        // once.
        hilo = new Thread(this);
        //Hilo demonio, para que no mantenga vivo el programa al cerrar sus ventanas.
        hilo.setDaemon(true);
        hilo.start();
    }
    
    /**
     * Corre el hilo y actualiza el tiempo a mostrar.
     */
    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        
        // hilo is final, so the loop ends only when the thread is interrupted.
        while (currentThread == hilo) {
            try {
                //Obtiene fecha/hora actual.
                actualiza();
                
                //Lee los valores válidos para el formato a mostrar.
                String mostrar = "";
                // Parts are joined with " / ".
                if(mDia) {
                    mostrar += dia;
                    if(mMes) {
                        mostrar += " / " + mes;
                    }
                    if(mAnio) {
                        mostrar += " / " + anio;
                    }
                } else if(mMes) {
                    mostrar += mes;
                    if(mAnio) {
                        mostrar += " / " + anio;
                    }
                } else if(mAnio) {
                    mostrar += anio;
                }
                
                if(tiempo) {
                    // The " - " separator appears only when some date part precedes the time.
                    if(mDia || mMes || mAnio) {
                        mostrar += " - ";
                    }
                    mostrar += hora + ":" + minutos + ":" + segundos + " " + AM_PM;
                }
                
                //"Imprime" la fecha y/o hora en el Label, desde el hilo de eventos de Swing.
                String texto = mostrar;
                SwingUtilities.invokeLater(() -> label.setText(texto));
                
                //Pausa el hilo por 1 segundo.
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // An interrupt prints its message and stops the clock.
                System.out.println(ex.getMessage());
                break;
            }
        }
    }
    
    /**
     * Obtiene el tiempo actual del Sistema según el calendario.
     */
    public void actualiza () {
        Date fechaHoraActual = new Date();
        calendario.setTime(fechaHoraActual);
        
        //Convierte la hora a formato de 12 horas con AM/PM.
        if (calendario.get(Calendar.HOUR_OF_DAY) >= 12) {
            AM_PM = "PM";
            if (calendario.get(Calendar.HOUR_OF_DAY) > 12) {
                hora = String.valueOf(calendario.get(Calendar.HOUR_OF_DAY) - 12);
            } else {
                hora = "12";
            }
        } else {
            AM_PM = "AM";
            if (calendario.get(Calendar.HOUR_OF_DAY) == 0) {
                hora = "12";
            } else {
                hora = String.valueOf(calendario.get(Calendar.HOUR_OF_DAY));
            }
        }
        
        // Pads to two digits, so 7 becomes "07".
        minutos = (calendario.get(Calendar.MINUTE) > 9? "" + calendario.get(Calendar.MINUTE):"0" + calendario.get(Calendar.MINUTE));

        segundos = (calendario.get(Calendar.SECOND) > 9? "" + calendario.get(Calendar.SECOND):"0" + calendario.get(Calendar.SECOND));
        
        dia = (calendario.get(Calendar.DAY_OF_MONTH) > 9? "" + calendario.get(Calendar.DAY_OF_MONTH):"0" + calendario.get(Calendar.DAY_OF_MONTH));
        
        // MONTH is zero-based. A value above 8 is October or later, so 9 gives "10" and 0 gives
        // "01".
        if(calendario.get(Calendar.MONTH) > 8)
            mes = String.valueOf(calendario.get(Calendar.MONTH) + 1);
        else
            mes = "0" + String.valueOf(calendario.get(Calendar.MONTH) + 1);
            
        anio = (calendario.get(Calendar.YEAR) > 9? "" + calendario.get(Calendar.YEAR):"0" + calendario.get(Calendar.YEAR));
    }
}
