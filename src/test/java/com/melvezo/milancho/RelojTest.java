/*
 * Tests Reloj without a screen by giving it a label and polling until the label's text changes.
 * The tests check that text against the current date and time, against the parts chosen by the
 * four flags, and against twelve-hour conversion under a forced default time zone. One test also
 * checks the daemon status of the clock's thread.
 */
package com.melvezo.milancho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

/**
 * Pruebas del reloj sobre un label, sin pantalla.
 */
public class RelojTest {
    /**
     * Texto inicial del label, para saber cuándo lo escribió el hilo.
     */
    private static final String SIN_ESCRIBIR = "sin escribir";

    /**
     * Crea un reloj con el formato dado y espera a que escriba en el label.
     * @return Texto que el reloj escribió.
     */
    private static String leer(boolean mDia, boolean mMes, boolean mAnio, boolean tiempo) throws InterruptedException {
        JLabel label = new JLabel(SIN_ESCRIBIR);
        new Reloj(label, mDia, mMes, mAnio, tiempo);
        // Polls every 20 ms for at most five seconds, so a clock that never writes fails the
        // assertion below instead of hanging the test.
        long limite = System.currentTimeMillis() + 5000;
        while (SIN_ESCRIBIR.equals(label.getText()) && System.currentTimeMillis() < limite) {
            Thread.sleep(20);
        }
        String texto = label.getText();
        assertNotEquals(SIN_ESCRIBIR, texto, "El reloj no escribió en el label");
        return texto;
    }

    @Test
    public void muestraFechaYHoraActuales() throws InterruptedException {
        // Truncating to whole seconds makes the first accepted string a second the clock could
        // print.
        LocalDateTime antes = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        String texto = leer(true, true, true, true);
        LocalDateTime despues = LocalDateTime.now();

        //Acepta cualquier segundo entre el inicio y la lectura.
        DateTimeFormatter formato = DateTimeFormatter.ofPattern("dd / MM / yyyy - h:mm:ss a", Locale.US);
        List<String> validos = new ArrayList<>();
        // Accepts every second from antes to despues, so a tick during the wait still matches. For
        // example, 10:00:05 to 10:00:06 gives two valid strings.
        for (LocalDateTime t = antes; !t.isAfter(despues); t = t.plusSeconds(1)) {
            validos.add(t.format(formato));
        }
        assertTrue(validos.contains(texto), texto + " no está en " + validos);
    }

    @Test
    public void muestraSoloLasPartesElegidas() throws InterruptedException {
        LocalDate hoy = LocalDate.now();
        String dia = String.format("%02d", hoy.getDayOfMonth());
        String mes = String.format("%02d", hoy.getMonthValue());
        String anio = String.valueOf(hoy.getYear());

        assertTrue(leer(false, false, false, true).matches("\\d{1,2}:\\d{2}:\\d{2} (AM|PM)"));
        // Parts are joined by " / ", and absent parts leave no separator.
        assertEquals(dia + " / " + mes, leer(true, true, false, false));
        assertEquals(mes + " / " + anio, leer(false, true, true, false));
        assertEquals(anio, leer(false, false, true, false));
        assertEquals(dia + " / " + anio, leer(true, false, true, false));
        assertEquals("", leer(false, false, false, false));
    }

    @Test
    public void elHiloNoMantieneVivoElPrograma() throws InterruptedException {
        leer(false, false, false, true);
        boolean hallado = false;
        // Finds the clock's thread by a stack frame in Reloj.run, with no reference to the thread
        // itself. Clocks left by earlier tests may also be found, and each must be a daemon.
        for (Map.Entry<Thread, StackTraceElement[]> hilo : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement paso : hilo.getValue()) {
                if (paso.getClassName().equals(Reloj.class.getName()) && paso.getMethodName().equals("run")) {
                    assertTrue(hilo.getKey().isDaemon(), "El hilo del reloj no es demonio");
                    hallado = true;
                }
            }
        }
        assertTrue(hallado, "No se halló el hilo del reloj");
    }

    @Test
    public void convierteAFormatoDeDoceHoras() throws InterruptedException {
        // Midnight and noon both print 12 and differ only in AM/PM.
        assertTrue(horaLocal(0).matches("12:30:\\d{2} AM"));
        assertTrue(horaLocal(12).matches("12:30:\\d{2} PM"));
        assertTrue(horaLocal(13).matches("1:30:\\d{2} PM"));
    }

    /**
     * Crea un reloj con una zona horaria en la que ahora son las hora:30 y lee su tiempo.
     * @param hora Hora local (0 a 23) al crear el reloj.
     * @return Tiempo que el reloj escribió.
     */
    private static String horaLocal(int hora) throws InterruptedException {
        TimeZone original = TimeZone.getDefault();
        long diaMs = 24L * 60 * 60 * 1000;
        // Subtracts the UTC time of day from the wanted time, so UTC plus the offset lands on
        // hora:30. For example, hora 13 at 09:15 UTC gives an offset of 4 h 15 min; the offset may
        // be negative.
        long desfase = (hora * 60L + 30) * 60 * 1000 - System.currentTimeMillis() % diaMs;
        try {
            TimeZone.setDefault(new SimpleTimeZone((int) desfase, "prueba"));
            return leer(false, false, false, true);
        } finally {
            // Runs even when leer fails, so later tests never inherit the fake zone.
            TimeZone.setDefault(original);
        }
    }
}
