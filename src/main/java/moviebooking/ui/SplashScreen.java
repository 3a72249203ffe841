package moviebooking.ui;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.ercp.swt.mobile.Command;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/*
 * Widget that displays a splash screen during application initialization.
 */
class SplashScreen implements SelectionListener {

    private Composite splashComposite;
    private Label progressLabel;
    private ProgressBar progressBar;
    private Command exitCommand;
    private MovieBooking main;
    private Image appImage;

    /**
     * Constructs the UI upon startup and display a splash screen.
     */
    SplashScreen(MovieBooking main, Shell mainShell) {
        this.main = main;

        // Initialize root-container.
        splashComposite =
            new Composite(mainShell, SWT.NONE);
        splashComposite.setLayoutData(
                new GridData(SWT.FILL, SWT.FILL, true,
                        true));

        // UI -> create image.
        InputStream imageStream =
            getClass().getResourceAsStream("/res/splash.png");
        // A missing resource gives null, and the splash then shows the title and progress without
        // an image.
        if(imageStream != null) {
            appImage = new Image(mainShell.getDisplay(), imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                // cannot close stream, nothing to do
            }
        }

        // UI -> create members
        // Create application's name
        Label titleLabel =
            new Label(splashComposite, SWT.CENTER);
        titleLabel.setText("MovieBooking");

        // Create the image of the application.
        Label imageLabel =
            new Label(splashComposite, SWT.CENTER);
        if(appImage != null)
            imageLabel.setImage(appImage);

        // Create the progress feedback label.
        progressLabel =
            new Label(splashComposite, SWT.CENTER);
        progressLabel.setText("Loading...");

        // Create progress bar.
        progressBar =
            new ProgressBar(splashComposite, SWT.CENTER);
        progressBar.setMaximum(10);
        progressBar.setMinimum(0);

        // UI -> align widgets.
        // The root-container requires FormLayout
        // align with respect to image
        
        FormLayout layout = new FormLayout();
        splashComposite.setLayout(layout);
        
        FormData imageLabelData = new FormData();
        Point imageSize = imageLabel.computeSize(SWT.DEFAULT, SWT.DEFAULT);
        // Centres the image by attaching its top-left corner to the middle of the composite,
        // offset by half its preferred size; a 120x80 image gets offsets of -40 and -60. The other
        // widgets are placed relative to this label.
        imageLabelData.top = new FormAttachment(50, -(imageSize.y / 2));
        imageLabelData.left = new FormAttachment(50, -(imageSize.x / 2));
        imageLabel.setLayoutData(imageLabelData);

        // title must appear above the image
        FormData titleLabelData = new FormData();
        titleLabelData.left = new FormAttachment(imageLabel, 0, SWT.CENTER);
        titleLabelData.bottom = new FormAttachment(imageLabel, 0, SWT.TOP );
        titleLabel.setLayoutData(titleLabelData);

        // progress bar must be below the image
        FormData progressBarData = new FormData();
        progressBarData.left = new FormAttachment(imageLabel, 0, SWT.CENTER);
        progressBarData.top = new FormAttachment(imageLabel);
        progressBar.setLayoutData(progressBarData);

        // progress label must be under the progress bar
        FormData progressLabelData = new FormData();
        progressLabelData.left = new FormAttachment(imageLabel, 0, SWT.CENTER);
        progressLabelData.top = new FormAttachment(progressBar,0 , SWT.BOTTOM);
        progressLabel.setLayoutData(progressLabelData);

        // UI -> create commands
        // Close application command.
        exitCommand = new Command(mainShell, Command.EXIT, 0);
        exitCommand.setText("Exit");
        exitCommand.addSelectionListener(this);
        exitCommand.setDefaultCommand();

    }

    /**
     * Applications closing.
     */
    public void widgetSelected(SelectionEvent event) {
        // Only the exit command is registered with this listener.
        if(event.widget == exitCommand) {
            destroy();
            main.exit();
        }

    }

    public void widgetDefaultSelected(SelectionEvent event) {
        // no default selection
    }

    /**
     * Change the current progress label.
     * @param label label that will be displayed
     */
    void setLabel(String label) {
        // Progress calls can still arrive after the exit command has run destroy(), and setting
        // text on a disposed widget throws, so they are skipped.
        if(!progressLabel.isDisposed()) {
            progressLabel.setText(label);
            // New text can change the label's preferred width, so the layout is recomputed to keep
            // it centred.
            splashComposite.layout();
        }
    }

    /**
     * Set the progress bar step count.
     * @param count of movies
     */
    void setMoviesCount(int count) {
        // This replaces the initial maximum of 10, so each advance() stands for one movie.
        if(!progressBar.isDisposed())
            progressBar.setMaximum(count);
    }

    /**
     * Move progress bar to the next value.
     */
    void advance() {
        if(!progressBar.isDisposed())
            progressBar.setSelection(progressBar.getSelection() + 1);
    }

    /**
     * Destroy components.
     */
    void destroy() {
        // The Image is an operating system resource that disposing the widgets does not free, so
        // it is disposed explicitly. This happens last, after the label that shows it is gone.
        exitCommand.dispose();
        splashComposite.dispose();
        if(appImage != null)
            appImage.dispose();
    }

}
