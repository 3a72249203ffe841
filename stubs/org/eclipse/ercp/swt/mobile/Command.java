/*
 * Stand-in for the eSWT mobile extensions' Command, which no registry serves: only the members
 * that this program calls. On the desktop a command shows as a push button on its parent shell.
 */
package org.eclipse.ercp.swt.mobile;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;

public class Command extends Item {

    /** Type of a command that closes the application. */
    public static final int EXIT = 7;

    private Button button;

    public Command(Control parent, int type, int priority) {
        super(parent, SWT.NONE);
        // This stub casts parent to Composite and adds a push button to it. eSWT's Command accepts
        // any Control and creates no button.
        button = new Button((Composite) parent, SWT.PUSH);
        // A press of the button is a selection of this command.
        button.addListener(SWT.Selection, event -> notifyListeners(SWT.Selection, null));
    }

    protected void checkSubclass() {
        // a subclass of Item outside SWT's own packages
    }

    public void setText(String text) {
        super.setText(text);
        button.setText(text);
    }

    public void addSelectionListener(SelectionListener listener) {
        addTypedListener(listener, SWT.Selection);
    }

    public void setDefaultCommand() {
        button.getShell().setDefaultButton(button);
    }

    public void dispose() {
        button.dispose();
        super.dispose();
    }
}
