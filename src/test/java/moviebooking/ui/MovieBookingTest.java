/*
 * Builds MovieBooking on one shared Display and checks the splash widgets by their child
 * positions. The shell's children are the splash composite first, then the Exit command's button.
 * Pressing that button tears everything down, and loading must still finish quietly afterwards.
 */
package moviebooking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.junit.AfterClass;
import org.junit.Test;

public class MovieBookingTest {

    /**
     * Every test builds its shell on this one display, which is disposed only once, after the
     * whole class has run.
     */
    private static final Display display = new Display();

    @AfterClass
    public static void disposeDisplay() {
        display.dispose();
    }

    private static void pressExit(MovieBooking main) {
        // Firing Selection on the button reaches the Exit command through the listener that
        // Command adds to its button.
        main.shell.getChildren()[1].notifyListeners(SWT.Selection, null);
    }

    @Test
    public void showsTheProgressOfEachMovie() throws Exception {
        MovieBooking main = new MovieBooking(display);
        main.initialize();
        long count;
        try (InputStream movies = getClass().getResourceAsStream("/res/movies.txt")) {
            // The expected count must match the number of lines that initialize read from the same
            // resource; for example, a three-line file must give a maximum of 3.
            count = new String(movies.readAllBytes()).lines().count();
        }
        // By position the children are the title label, the image label, the status label and the
        // progress bar.
        Control[] splash = ((Composite) main.shell.getChildren()[0]).getChildren();
        ProgressBar bar = (ProgressBar) splash[3];
        assertEquals("MovieBooking", ((Label) splash[0]).getText());
        assertEquals(count, bar.getMaximum());
        // The selection equals the maximum only if advance ran once for each movie.
        assertEquals(count, bar.getSelection());
        assertEquals(count + " movies loaded", ((Label) splash[2]).getText());
        main.exit();
    }

    @Test
    public void exitDisposesTheSplashAndTheShell() {
        MovieBooking main = new MovieBooking(display);
        Composite splash = (Composite) main.shell.getChildren()[0];
        Image image = ((Label) splash.getChildren()[1]).getImage();
        assertTrue(main.shell.getChildren()[1] instanceof Button);
        pressExit(main);
        assertTrue(splash.isDisposed());
        assertTrue(image.isDisposed());
        assertTrue(main.shell.isDisposed());
    }

    @Test
    public void loadingGoesOnQuietlyAfterExit() throws Exception {
        MovieBooking main = new MovieBooking(display);
        pressExit(main);
        // The shell is already disposed here, yet initialize must still complete without throwing.
        main.initialize();
        assertTrue(main.shell.isDisposed());
    }
}
