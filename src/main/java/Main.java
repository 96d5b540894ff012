/*
 * Builds a fixed-size Swing window where a user enters a name and a serial, then checks, saves or
 * copies that text. Each component comes from a create method that builds it once, keeps it in a
 * field and returns that same instance on later calls. The constructor calls initialize, which
 * builds the menu bar and then the content pane; the content pane pulls in the main panel and,
 * through it, every field, button and the status label. The Register, Save and Edit actions all
 * work on the shared userField and serialField, and Register and Save report their outcome through
 * statusLabel.
 */
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.text.DefaultEditorKit;

public class Main extends JFrame 
{
  /**
   * Every component field starts null and is set only inside its own create method, so the null
   * check there is what keeps each component unique.
   */
  private JPanel contentPane = null;
  private JMenuBar menuBar = null;
  private JMenu fileMenu = null;
  private JMenu editMenu = null;
  private JMenu helpMenu = null;
  private JMenuItem exitMenuItem = null;
  private JMenuItem aboutMenuItem = null;
  private JMenuItem cutMenuItem = null;
  private JMenuItem copyMenuItem = null;
  private JMenuItem pasteMenuItem = null;
  private JMenuItem saveMenuItem = null;
  private JPanel mainPanel = null;
  private JLabel userNameLabel = null;
  private JLabel valueLabel = null;
  private JPanel userPanel = null;
  private JTextField userField = null;
  private JLabel serialLabel = null;
  private JPanel serialPanel = null;
  private JTextField serialField = null;
  private JPanel registerPanel = null;
  private JButton registerButton = null;
  private JPanel cancelPanel = null;
  private JButton cancelButton = null;
  private JPanel statusPanel = null;
  /**
   * Assigned only in createStatusPanel; the Register and Save listeners write to it, so it must
   * exist before either can fire.
   */
  private JLabel statusLabel = null;

  /**
  * Create the registration frame and build its components.
  */
  public Main() 
  {
    super();
    initialize();
  } 

  private void initialize() 
  {
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    this.setResizable(false);
    this.setJMenuBar(createMenuBar());
    // A fixed 392x212 size and setResizable(false) keep the grid layout at the size it was built
    // for.
    this.setSize(392, 212);
    this.setContentPane(createContentPane());
    this.setTitle("Application");
  }

  private JPanel createContentPane() 
  {
    if (contentPane == null) 
    {
      contentPane = new JPanel();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
      // A vertical BoxLayout holding a single child, so the main panel fills the whole content
      // area.
      contentPane.add(createMainPanel(), null);
    }
    return contentPane; 
  }
  /**
  * Create the menu bar that the application will use
  * @return JMenuBar is the menu that appears at the top of 
  * the application
  */
  private JMenuBar createMenuBar() 
  {
    if (menuBar == null) 
    {
      menuBar = new JMenuBar();
      // Menus appear left to right in the order they are added: File, Edit, Help.
      menuBar.add(createFileMenu());
      menuBar.add(createEditMenu());
      menuBar.add(createHelpMenu());
    }
    return menuBar;
  }
  private JMenu createFileMenu() 
  {
    if (fileMenu == null) 
    {
      fileMenu = new JMenu();
      fileMenu.setText("File");
      fileMenu.add(createSaveMenuItem());
      fileMenu.add(createExitMenuItem());
    }
    return fileMenu;
  }
  private JMenu createEditMenu() 
  {
   if (editMenu == null) 
   {
     editMenu = new JMenu();
     editMenu.setText("Edit");
     editMenu.add(createCutMenuItem());
     editMenu.add(createCopyMenuItem());
     editMenu.add(createPasteMenuItem());
   }
   return editMenu;
  }
  private JMenu createHelpMenu() 
  {
    if (helpMenu == null) 
    {
      helpMenu = new JMenu();
      helpMenu.setText("Help");
      helpMenu.add(createAboutMenuItem());
    }
    return helpMenu;
  }
  private JMenuItem createExitMenuItem() 
  {
    if (exitMenuItem == null) 
    {
      exitMenuItem = new JMenuItem();
      exitMenuItem.setText("Exit");
      exitMenuItem.addActionListener(new ActionListener() 
      {

        public void actionPerformed(ActionEvent event) 
        {
          // Ends the JVM with status 0 at once; text in the fields is not saved first.
          System.exit(0);
        }
      });
    }
    return exitMenuItem;
  }
  private JMenuItem createAboutMenuItem()
  {
    if (aboutMenuItem == null)
    {
      aboutMenuItem = new JMenuItem();
      aboutMenuItem.setText("About");
      aboutMenuItem.addActionListener(new ActionListener() 
      {
        public void actionPerformed(ActionEvent event) 
        {
          // A modal dialog owned by this frame, so show() blocks until it is closed; its only
          // content is the frame title, "Application".
          JDialog aboutDialog = new JDialog(Main.this, "About", true);
          aboutDialog.add(new JLabel(getTitle(), SwingConstants.CENTER));
          aboutDialog.pack();
          aboutDialog.show();
        }
      });
    }
    return aboutMenuItem;
  }
  private JMenuItem createCutMenuItem()
  {
    if(cutMenuItem == null)
    {
      cutMenuItem = new JMenuItem();
      cutMenuItem.setText("Cut");
      // The true argument makes the accelerator fire on key release rather than key press.
      cutMenuItem.setAccelerator(KeyStroke.getKeyStroke
            (KeyEvent.VK_X, java.awt.Event.CTRL_MASK, true));
      // CutAction is a TextAction that works on the focused text component, so it acts on
      // whichever of userField or serialField last had focus; Copy and Paste below work the same
      // way.
      cutMenuItem.addActionListener(new DefaultEditorKit.CutAction());
    }
    return cutMenuItem;
  }
  private JMenuItem createCopyMenuItem()
  {
    if(copyMenuItem == null)
    {
      copyMenuItem = new JMenuItem();
      copyMenuItem.setText("Copy");
      copyMenuItem.setAccelerator(KeyStroke.getKeyStroke
            (KeyEvent.VK_C, java.awt.Event.CTRL_MASK, true));
      copyMenuItem.addActionListener(new DefaultEditorKit.CopyAction());
    }
    return copyMenuItem;
  }
  private JMenuItem createPasteMenuItem()
  {
    if(pasteMenuItem == null)
    {
      pasteMenuItem = new JMenuItem();
      pasteMenuItem.setText("Paste");
      pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke
            (KeyEvent.VK_V, java.awt.Event.CTRL_MASK, true));
      pasteMenuItem.addActionListener(new DefaultEditorKit.PasteAction());
    }
    return pasteMenuItem;
  }
  private JMenuItem createSaveMenuItem()
  {
   if(saveMenuItem == null)
   {
     saveMenuItem = new JMenuItem();
     saveMenuItem.setText("Save");
     saveMenuItem.setAccelerator(KeyStroke.getKeyStroke
               (KeyEvent.VK_S, java.awt.Event.CTRL_MASK, true));
     saveMenuItem.addActionListener(new ActionListener()
     {
       public void actionPerformed(ActionEvent event)
       {
         JFileChooser fileChooser = new JFileChooser();
         // Nothing happens if the user cancels or closes the chooser.
         if(fileChooser.showSaveDialog(Main.this) == JFileChooser.APPROVE_OPTION)
         {
           try
           {
             // Writes the two texts as two lines, creating the file or truncating an existing one;
             // for example, "ab" and "xy" produce a file containing the line ab followed by the
             // line xy.
             Files.write(fileChooser.getSelectedFile().toPath(),
                         List.of(userField.getText(), serialField.getText()));
           }
           catch(IOException exception)
           {
             // A failed write is reported only in the status label, replacing any earlier
             // registration message.
             statusLabel.setText(exception.getMessage());
           }
         }
       }
     });
   }
   return saveMenuItem;
  }
  private JPanel createMainPanel()
  {
    if(mainPanel == null)
    {
      // The grid puts the labels and Register in column 0; the two field panels, Cancel and the
      // status panel in column 1; and valueLabel alone in column 2 of row 0.
      GridBagConstraints statusPanelConstraints = new GridBagConstraints();
      statusPanelConstraints.gridx = 1;
      statusPanelConstraints.gridy = 3;
      GridBagConstraints cancelPanelConstraints = new GridBagConstraints();
      cancelPanelConstraints.gridx = 1;
      cancelPanelConstraints.gridy = 2;
      GridBagConstraints registerPanelConstraints = new GridBagConstraints();
      registerPanelConstraints.gridx = 0;
      registerPanelConstraints.gridy = 2;
      GridBagConstraints serialPanelConstraints = new GridBagConstraints();
      serialPanelConstraints.gridx = 1;
      serialPanelConstraints.gridy = 1;
      GridBagConstraints serialLabelConstraints = new GridBagConstraints();
      serialLabelConstraints.gridx = 0;
      serialLabelConstraints.gridy = 1;
      serialLabel = new JLabel();
      // Trailing spaces widen the label so column 0 has a consistent width.
      serialLabel.setText(" Serial:        ");
      GridBagConstraints userPanelConstraints = new GridBagConstraints();
      userPanelConstraints.gridx = 1;
      userPanelConstraints.gridy = 0;
      GridBagConstraints valueLabelConstraints = new GridBagConstraints();
      valueLabelConstraints.gridx = 2;
      valueLabelConstraints.gridy = 0;
      valueLabel = new JLabel();
      // Empty text, so this label takes up almost no room in column 2.
      valueLabel.setText("");
      GridBagConstraints userNameLabelConstraints = new GridBagConstraints();
      userNameLabelConstraints.gridx = 0;
      userNameLabelConstraints.gridy = 0;
      userNameLabel = new JLabel();
      userNameLabel.setText("Username:     ");
      mainPanel = new JPanel();
      mainPanel.setLayout(new GridBagLayout());
      mainPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      mainPanel.add(userNameLabel, userNameLabelConstraints);
      mainPanel.add(valueLabel, valueLabelConstraints);
      // Each text field sits in its own FlowLayout panel, which sizes the field by its 200x20
      // preferred size.
      mainPanel.add(createUserPanel(), userPanelConstraints);
      mainPanel.add(serialLabel, serialLabelConstraints);
      mainPanel.add(createSerialPanel(), serialPanelConstraints);
      mainPanel.add(createRegisterPanel(), registerPanelConstraints);
      mainPanel.add(createCancelPanel(), cancelPanelConstraints);
      // The status label is created during this call, so it exists once the constructor has
      // returned.
      mainPanel.add(createStatusPanel(), statusPanelConstraints);

    }
    return mainPanel;
  }
  private JPanel createUserPanel()
  {
    if(userPanel == null)
    {
      userPanel = new JPanel();
      userPanel.add(createUserField(), null);
    }
    return userPanel;
  }
  private JTextField createUserField()
  {
    if(userField == null)
    {
      userField = new JTextField();
      // This placeholder is sent to the checker unchanged if the user never edits it.
      userField.setText("username here");
      userField.setPreferredSize(new Dimension(200, 20));
      userField.setMinimumSize(new Dimension(4,20));
    }
    return userField;
  }
  private JPanel createSerialPanel()
  {
    if(serialPanel == null)
    {
      serialPanel = new JPanel();
      serialPanel.add(createSerialField(), null);
    }
    return serialPanel;
  }
  private JTextField createSerialField()
  {
    if(serialField == null)
    {
      serialField = new JTextField();
      // With the default texts, the trimmed lengths are 13 for the name and 11 for the serial, so
      // Register reports "Invalid serial" until one of them is changed.
      serialField.setText("serial here         ");
      serialField.setPreferredSize(new Dimension(200,20));
    }
    return serialField;
  }
  /**
  * Create the panel for register button and add to it the 
  * application
  * @return JPanel is for the register button
  */
  private JPanel createRegisterPanel()
  {
    if(registerPanel == null)
    {
      registerPanel = new JPanel();
      registerPanel.add(createRegisterButton(), null);
    }
    return registerPanel;
  }
  private JButton createRegisterButton()
  {
    if(registerButton == null)
    {
      registerButton = new JButton();
      registerButton.setText("Register");
      registerButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // isValid rejects the pair unless the trimmed lengths match. It then walks the
          // characters, overwriting result with (name char + serial char) % 19 at each step, so
          // only the last pair counts, and it accepts only when that value is 10. Example: for
          // "ab" and "xy", 'b' (98) plus 'y' (121) is 219, and 219 % 19 = 10, so the pair is
          // accepted. Two empty texts leave result at 0 and are rejected.
          if(SerialChecker.isValid(userField.getText(),
                                   serialField.getText()))
          {
            statusLabel.setText("Program registered");
          }
          else
          {
            statusLabel.setText("Invalid serial");
          }
        }
      });
    }
    return registerButton;
  }
  /**
  * Create the panel for the cancel button and add to it 
  * the application
  * @return panel for cancel button
  */
  private JPanel createCancelPanel()
  {
    if(cancelPanel == null)
    {
      cancelPanel = new JPanel();
      cancelPanel.add(createCancelButton(), null);
    }
    return cancelPanel;
  }
  private JButton createCancelButton()
  {
    if(cancelButton == null)
    {
      cancelButton = new JButton();
      cancelButton.setText("Cancel");
      cancelButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // Releases this frame's resources; unlike Exit, this does not call System.exit.
          dispose();
        }
      });
    }
    return cancelButton;
  }
  /**
  * Create the status panel that displays registration status
  * @return JPanel is the status panel
  */
  private JPanel createStatusPanel()
  {
    if(statusPanel == null)
    {
      statusLabel = new JLabel();
      statusLabel.setText("Program not registered");
      // The component name is not shown on screen; only the text set above is visible.
      statusLabel.setName("Program not registered");
      statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
      statusPanel = new JPanel();
      statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.Y_AXIS));
      statusPanel.add(statusLabel, null);
    }
    return statusPanel;
  }
  /**
  * Create and display the registration frame for program
  * @param String[] args is the string arguments for Java.
  * No arguments are used
  */
  public static void main(String[] args) 
  {
    // The whole component tree is built in the constructor before show makes the frame visible.
    new Main().show();
  }
}
