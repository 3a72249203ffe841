/*
 * Builds the window with a splash screen, then reads the movie list resource and reports each
 * entry to the splash. main runs initialize to completion before entering its event loop, so
 * initialize pumps pending events itself. The loop ends once exit disposes the shell.
 */
package moviebooking.ui;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/*
 * Starts the application: shows the splash screen while the movie list loads.
 */
public class MovieBooking {

    Shell shell;
    SplashScreen splash;

    MovieBooking(Display display) {
        shell = new Shell(display);
        shell.setText("MovieBooking");
        shell.setLayout(new GridLayout());
        splash = new SplashScreen(this, shell);
        // sized before it opens: GTK leaves an unsized shell's progress bar unpainted
        shell.setSize(240, 320);
        shell.open();
    }

    /**
     * Loads the movie list, reporting each movie on the splash screen.
     */
    void initialize() throws IOException {
        List<String> movies;
        // Every line is read before the splash is updated, so the total is known before the first
        // advance.
        try (InputStream stream = getClass().getResourceAsStream("/res/movies.txt")) {
            movies = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))
                .lines().collect(Collectors.toList());
        }
        splash.setMoviesCount(movies.size());
        // Display.getCurrent is null off a UI thread, so initialize must run on the thread that
        // created the display.
        for (String movie : movies) {
            splash.setLabel(movie);
            splash.advance();
            // paint the progress and take the Exit command while loading
            while (Display.getCurrent().readAndDispatch()) {
            }
        }
        splash.setLabel(movies.size() + " movies loaded");
    }

    /**
     * Closes the application.
     */
    void exit() {
        shell.dispose();
    }

    public static void main(String[] args) throws IOException {
        Display display = new Display();
        MovieBooking main = new MovieBooking(display);
        main.initialize();
        // Loading is already finished here; from now on this loop drives the UI until exit
        // disposes the shell.
        while (!main.shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        display.dispose();
    }
}
