/*
 * Tests a Swing registration window by building a Main frame before each test, finding its
 * buttons, labels and text fields through a recursive walk of the component tree matched on their
 * text, and clicking them with doClick. Clicks that open a dialog (About, Save) run on a separate
 * thread, so the test thread can poll the open windows for the dialog, act on it, then join the
 * clicking thread. Exit is tested in a child JVM because it ends the process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
* Tests of the registration window, built as main builds it and
* driven through its components, found by their text.
*/
public class MainTest
{
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private Main frame;
  private JLabel status;
  private JTextField userField;
  private JTextField serialField;

  @Before
  public void showFrame()
  {
    frame = new Main();
    frame.setVisible(true);
    // The lookups match the fields' starting texts, trailing spaces included, so they must run
    // before any test edits them. Later assertions then keep using these same references.
    status = find(frame, JLabel.class, "Program not registered");
    userField = find(frame, JTextField.class, "username here");
    serialField = find(frame, JTextField.class, "serial here         ");
  }

  @After
  public void closeFrame()
  {
    frame.dispose();
  }

  @Test
  public void startShowsTitleMenusAndStatus()
  {
    assertEquals("Application", frame.getTitle());
    List<String> menuTexts = new ArrayList<String>();
    // Menus are walked through their popup items, so the list is depth-first: each menu comes
    // before its own items.
    for(Component component : components(frame.getJMenuBar()))
    {
      menuTexts.add(((AbstractButton) component).getText());
    }
    assertEquals(Arrays.asList("File", "Save", "Exit", "Edit", "Cut", "Copy",
                               "Paste", "Help", "About"), menuTexts);
    assertNotNull(status);
  }

  @Test
  public void registerRefusesDefaultAndEmptyFields()
  {
    click("Register");
    assertEquals("Invalid serial", status.getText());
    // Resetting the label stops the second assertion from passing on text left over from the first
    // click.
    status.setText("Program not registered");
    userField.setText("");
    serialField.setText("");
    click("Register");
    assertEquals("Invalid serial", status.getText());
  }

  @Test
  public void cancelClosesTheWindow()
  {
    click("Cancel");
    assertFalse(frame.isDisplayable());
  }

  @Test
  public void editCutsCopiesAndPastes() throws Exception
  {
    String serial = serialField.getText();
    // focus polls until the field owns focus and fails after about five seconds. It runs before
    // the select and the Cut click.
    focus(serialField);
    serialField.selectAll();
    click("Cut");
    assertEquals("", serialField.getText());
    assertEquals(serial, clipboard());

    focus(userField);
    userField.selectAll();
    click("Copy");
    assertEquals("username here", clipboard());

    focus(serialField);
    click("Paste");
    assertEquals("username here", serialField.getText());
  }

  @Test
  public void aboutShowsTheTitle() throws Exception
  {
    // The About click may not return until its dialog closes, so it runs on its own thread.
    // Disposing the dialog lets that thread finish, and the join waits at most ten seconds.
    Thread choose = chooseLater("About");
    JDialog dialog = showingDialog("About");
    assertNotNull(find(dialog, JLabel.class, "Application"));
    assertTrue(dialog.getWidth() > 20 && dialog.getHeight() > 10);
    dialog.dispose();
    choose.join(10000);
    assertFalse(choose.isAlive());
  }

  @Test
  public void saveWritesBothFieldsOrShowsTheError() throws Exception
  {
    File file = new File(folder.getRoot(), "registration.txt");
    save(file);
    assertEquals(Arrays.asList("username here", "serial here         "),
                 Files.readAllLines(file.toPath()));

    // The "missing" directory is never created, so the test expects no file and expects the status
    // text to name the path.
    File missing = new File(new File(folder.getRoot(), "missing"), "out.txt");
    save(missing);
    assertFalse(missing.exists());
    assertTrue(status.getText().contains(missing.getPath()));
  }

  @Test
  public void exitEndsTheProgramWithStatusZero() throws Exception
  {
    // Starts the same java executable with this JVM's class path to run ExitMain. The child exits
    // 0 only if the Exit click ends the process; if the click returns, ExitMain exits 1.
    Process process = new ProcessBuilder(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), ExitMain.class.getName())
        .inheritIO().start();
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
  }

  /**
  * Builds the window as main does and chooses File > Exit;
  * exits 1 if that returns.
  */
  public static class ExitMain
  {
    public static void main(String[] args)
    {
      // The frame is never shown. If no Exit button is found, this throws, and the child exits
      // with a nonzero status.
      find(new Main(), AbstractButton.class, "Exit").doClick();
      System.exit(1);
    }
  }

  private void save(File file) throws Exception
  {
    Thread choose = chooseLater("Save");
    // A null text matches the first JFileChooser inside the dialog, whatever its text.
    JFileChooser chooser = find(showingDialog("Save"), JFileChooser.class, null);
    chooser.setSelectedFile(file);
    // Approving closes the chooser, which lets the blocked Save click return so the join can
    // succeed.
    chooser.approveSelection();
    choose.join(10000);
    assertFalse(choose.isAlive());
  }

  private void click(String text)
  {
    find(frame, AbstractButton.class, text).doClick();
  }

  private Thread chooseLater(final String text)
  {
    Thread thread = new Thread(new Runnable()
    {
      public void run()
      {
        click(text);
      }
    });
    thread.start();
    return thread;
  }

  private static void focus(JTextField field) throws Exception
  {
    field.requestFocusInWindow();
    // Up to 100 waits of 50 ms each.
    for(int i = 0; i < 100 && !field.isFocusOwner(); i++)
    {
      Thread.sleep(50);
    }
    assertTrue(field.isFocusOwner());
  }

  private static String clipboard() throws Exception
  {
    // getData throws UnsupportedFlavorException when the clipboard holds no text.
    return (String) Toolkit.getDefaultToolkit().getSystemClipboard()
                           .getData(DataFlavor.stringFlavor);
  }

  private static JDialog showingDialog(String title) throws Exception
  {
    // Polls up to 200 times at 50 ms, about ten seconds. Only a showing JDialog whose title
    // matches exactly is accepted.
    for(int i = 0; i < 200; i++)
    {
      for(Window window : Window.getWindows())
      {
        if(window instanceof JDialog && window.isShowing()
           && title.equals(((JDialog) window).getTitle()))
        {
          return (JDialog) window;
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog " + title);
  }

  private static <T> T find(Component root, Class<T> type, String text)
  {
    for(Component component : components(root))
    {
      // Only buttons, labels and text fields have their text read. Any other component gets null,
      // so it matches only when text is null.
      String componentText = component instanceof AbstractButton
          ? ((AbstractButton) component).getText()
          : component instanceof JLabel ? ((JLabel) component).getText()
          : component instanceof JTextField ? ((JTextField) component).getText()
          : null;
      // Returns the first match in depth-first order, or null when nothing matches.
      if(type.isInstance(component)
         && (text == null || text.equals(componentText)))
      {
        return type.cast(component);
      }
    }
    return null;
  }

  private static List<Component> components(Component root)
  {
    List<Component> found = new ArrayList<Component>();
    // JMenu is tested first because it is itself a Container whose items sit in a popup rather
    // than among its children. A non-container yields no children, which ends the recursion.
    Component[] children = root instanceof JMenu
        ? ((JMenu) root).getMenuComponents()
        : root instanceof Container ? ((Container) root).getComponents()
        : new Component[0];
    for(Component child : children)
    {
      // Each parent is added before its descendants.
      found.add(child);
      found.addAll(components(child));
    }
    return found;
  }
}
