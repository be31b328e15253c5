/*
 * A dialog that lets the user assign each database name to one of three genome categories. It
 * shows a left list of all names, a right list with the names in the category picked by the radio
 * buttons, and Select and Unselect buttons between them. The shared state is the LocalDBModel map
 * from each name to a category code: 1, 2 or 3, or -1 for unassigned. That map is created from
 * dbArr and the previous map and changed by selectDB and unselectDB, while three
 * DefaultListModels, one per category, are kept in step with it. The constructor must run init
 * before setLayout, and createAllCodonPanel must run before createSelCodonPanel. Callers read the
 * result through getDBGenomeMap and getLastSelectedDatabase.
 */
package com.braderen.oligoproject.blast.gui;

import com.braderen.common.blast.data.LocalDBModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.general.gui.AbstractAdvDlg;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.toolkit300.help.HelpDialog;
import com.braderen.toolkit300.utility.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LocalGenomeDlg extends AbstractAdvDlg {
    /**
     * Holds every database name; its renderer colours the names coded -1 differently from assigned
     * ones.
     */
    private JList itsAllDBList;
    /**
     * Shows whichever category model matches itsSelGenomeType; selectDB and RBtnItemListener swap
     * its model with setModel.
     */
    private JList itsSelectedDBList;

    /**
     * Each button is enabled only while its own list has a selection (see setAction), and a
     * double-click in a list presses it through doClick.
     */
    JButton itsSelectBtn;
    JButton itsUnselectBtn;
    private JRadioButton itsHumanRBtn;
    private JRadioButton itsMicrobeRBtn;
    private JRadioButton itsOtherRBtn;

    /**
     * The right pane copies the left pane's reduced size, so both lists are drawn the same size.
     */
    private JScrollPane itsAllDBSCPane;
    private JScrollPane itsSelDBSCPane;
    /**
     * Owns the name-to-code map that the renderer, selectDB, unselectDB and getDBGenomeMap all
     * read or change.
     */
    private LocalDBModel itsLocalDBModel;

    /**
     * One list model per category, filled in init from the previous map and then kept in step with
     * the codes by selectDB and unselectDB, so a name sits in at most one of them.
     */
    private DefaultListModel itsHumanDBModel;
    private DefaultListModel itsMicrobDBModel;
    private DefaultListModel itsOtherDBModel;

    //some title that we need to change
    private JPanel selCodonListPanel;

    //some stuff needed for selected items.
    private DBListRenderer itsAllDBRenderer;
    /**
     * Index selected in the left list at start, and the fallback used by getLastSelectedDatabase
     * when nothing has been selected since.
     */
    private int itsSelDBIndex = 0;
    /**
     * Previous name-to-code map, read only in init to fill the three category models.
     */
    private HashMap itsPrevHashMap;
    // 1 = human, 2 = microbe, 3 = other
    private int itsSelGenomeType = 1;
    /**
     * Passed to HelpDialog when the Help button is pressed.
     */
    private String itsHelpIndex = "";
    /**
     * Name most recently handled by selectDB; unselectDB empties it when it removes that same
     * name, compared ignoring case.
     */
    private String itsLastSelectedDatabase = "";

    /**
     * Builds and lays out the components, selects the starting database, picks the radio button
     * that matches its code and centres the dialog on the screen.
     */
    public LocalGenomeDlg(TopFrame parentFrame, String[] dbArr,
                          HashMap prevHashMap , int selectedIndex, String helpIndex) {
        super(parentFrame, MenuBundle.getValue("GENOME_DLG_TITLE"));
        itsPrevHashMap = prevHashMap;
        itsSelDBIndex = selectedIndex;
        itsHelpIndex = helpIndex;
        itsLocalDBModel = new LocalDBModel(dbArr, prevHashMap);
        init();
        setLayout();
        pack();
        setResizable(false);
       // Selecting an index fires DBListSelectionListener, so setAction enables the Select button
       // from here on.
       itsAllDBList.setSelectedIndex(itsSelDBIndex);
       itsAllDBList.ensureIndexIsVisible(itsAllDBList.getSelectedIndex());

       // now set all the proper radio buttons.
       switch((Integer) (itsLocalDBModel.getLocalHashMap().
                         get(itsAllDBList.getSelectedValue()))){
           case 2:
                itsMicrobeRBtn.setSelected(true);
                break;

           case 3:
                itsOtherRBtn.setSelected(true);
                break;

            default:
                itsHumanRBtn.setSelected(true);
                break;
        }

        // Centres the dialog: for a 1920x1080 screen and a 600x400 dialog the location is
        // (960-300, 540-200) = (660, 340).
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension sdim = this.getSize();
        setLocation(dim.width / 2 - sdim.width / 2, dim.height / 2 - sdim.height / 2);
    }

    /**
     * Creates every component and listener, sets both buttons disabled, then fills the three
     * category models from the previous map; it must run before setLayout.
     */
    public void init() {
        super.initializeComponents();
        itsHelpBtn.setMnemonic(KeyEvent.VK_H);

        itsHumanDBModel = new DefaultListModel();
        itsMicrobDBModel = new DefaultListModel();
        itsOtherDBModel = new DefaultListModel();

        //create the database lists.
        itsAllDBList = new JList(itsLocalDBModel.getDBArr());
        // The right list starts on the human model, which matches the human radio button selected
        // below.
        itsSelectedDBList = new JList(itsHumanDBModel);
        itsAllDBRenderer = new LocalGenomeDlg.DBListRenderer(this);

        // When a removal empties this model, Unselect is disabled because the right list has
        // nothing left to remove.
        itsHumanDBModel.addListDataListener(new ListDataListener () {
            public void contentsChanged(ListDataEvent e) {
            }

            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
                if (itsHumanDBModel.isEmpty()) {
                    itsUnselectBtn.setEnabled(false);
                }
            }
        });

        itsMicrobDBModel.addListDataListener(new ListDataListener() {
            public void contentsChanged(ListDataEvent e) {
            }

            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
                if (itsMicrobDBModel.isEmpty()) {
                    itsUnselectBtn.setEnabled(false);
                }
            }
        });

        itsOtherDBModel.addListDataListener(new ListDataListener() {
            public void contentsChanged(ListDataEvent e) {
            }

            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
                if (itsOtherDBModel.isEmpty()) {
                    itsUnselectBtn.setEnabled(false);
                }
            }
        });

        //create the radio button
        itsHumanRBtn = new JRadioButton(MenuBundle.getValue("L_HUMAN_GENOME_RBTN"));
        itsMicrobeRBtn = new JRadioButton(MenuBundle.getValue("L_MICROBE_GENOME_RBTN"));
        itsOtherRBtn = new JRadioButton(MenuBundle.getValue("L_OTHER_GENOME_RBTN"));

        // The group makes the three buttons exclusive, so selecting one deselects the others and
        // each change fires item events.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(itsHumanRBtn);
        btnGroup.add(itsMicrobeRBtn);
        btnGroup.add(itsOtherRBtn);

        //set the cell renderer.
        itsAllDBList.setCellRenderer(itsAllDBRenderer);

        //add the listener
        itsAllDBList.addListSelectionListener(new LocalGenomeDlg.DBListSelectionListener());
        itsSelectedDBList.addListSelectionListener(new LocalGenomeDlg.DBListSelectionListener());

        //set multiple selection to false
        itsAllDBList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        itsSelectedDBList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //create the selection button
        itsHumanRBtn.setSelected(true);
        itsSelectBtn = new JButton(MenuBundle.getValue("SELECT_FOR_BTN"));
        itsUnselectBtn = new JButton(MenuBundle.getValue("UNSELECT_BTN"));
        // itsBtnListener is inherited from AbstractAdvDlg; actions below tells the buttons apart
        // by event source.
        itsSelectBtn.addActionListener(itsBtnListener);
        itsUnselectBtn.addActionListener(itsBtnListener);

        //in case the user double clicks the item
        itsAllDBList.addMouseListener(new MouseAdapter() {
            // doClick on a disabled button fires no action, so a double-click only acts once
            // setAction has enabled the button.
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    itsSelectBtn.doClick();
                }
            }
        });
        itsSelectedDBList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    itsUnselectBtn.doClick();
                }
            }
        });

        //add the item listeners
        itsHumanRBtn.addItemListener(new RBtnItemListener());
        itsMicrobeRBtn.addItemListener(new RBtnItemListener());
        itsOtherRBtn.addItemListener(new RBtnItemListener());

        //set all the mnemnoics
        itsHumanRBtn.setMnemonic(KeyEvent.VK_U);
        itsMicrobeRBtn.setMnemonic(KeyEvent.VK_M);
        itsOtherRBtn.setMnemonic(KeyEvent.VK_O);
        itsSelectBtn.setMnemonic(KeyEvent.VK_L);
        itsUnselectBtn.setMnemonic(KeyEvent.VK_N);

        // Both start disabled; setAction and the list selection listeners turn them on once a list
        // has a selection.
        itsSelectBtn.setEnabled(false);
        itsUnselectBtn.setEnabled(false);

        // A second listener on the human model, this one reacting to contentsChanged rather than
        // intervalRemoved.
        itsHumanDBModel.addListDataListener(new ListDataListener () {
             public  void contentsChanged(ListDataEvent e) {
                 if (itsHumanDBModel.isEmpty()) {
                     itsUnselectBtn.setEnabled(false);
                 }
             }

             public void intervalAdded(ListDataEvent e) {
             }

            public void intervalRemoved(ListDataEvent e) {
            }
         });

        // Neither list has a selection yet, so both buttons stay disabled until the constructor
        // selects a starting index.
        setAction();
        // Files each name into the model for its previous code, in dbArr order. For example, with
        // previous map {A=2, B=-1}, A goes into the microbe model and B into none. Names that are
        // missing from the previous map are skipped.
        for (int i = 0; i < itsLocalDBModel.getDBArr().length; i++) {
            String temp = itsLocalDBModel.getDBArr()[i];
            if (itsPrevHashMap.containsKey(temp)) {
                switch((Integer)(itsPrevHashMap.get(temp))) {
                    case 1:
                        itsHumanDBModel.addElement(temp);
                        break;

                    case 2:
                        itsMicrobDBModel.addElement(temp);
                        break;

                    case 3:
                        itsOtherDBModel.addElement(temp);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds the centre row: all-database list, button column and selected-database list.
     * createAllCodonPanel is called first because createSelCodonPanel copies the size of the
     * scroll pane it creates.
     */
    private JPanel createCodonPanel () {
        JPanel jpTemp= new JPanel();
        JPanel jpSide = new JPanel();
        JPanel jpSelBtn = new JPanel();
        jpSelBtn.setLayout(new VerticalFlowLayout());
        jpSelBtn.add(itsSelectBtn);
        jpSelBtn.add(itsUnselectBtn);
        jpSide.setLayout(new VerticalFlowLayout(1));
        jpSide.add(jpSelBtn);

        JPanel jpAllCodon = createAllCodonPanel();

        JPanel jpSelCodon = createSelCodonPanel();
        // Pins the right panel's preferred size as a fixed value and uses it as the maximum too.
        jpSelCodon.setPreferredSize(jpSelCodon.getPreferredSize());
        jpSelCodon.setMaximumSize(jpSelCodon.getPreferredSize());

        JPanel tempAllPanel = new JPanel();
        tempAllPanel.setLayout(new BorderLayout());
        tempAllPanel.add(jpAllCodon, BorderLayout.CENTER);

        JPanel jpContainer = new JPanel();
        // One row with any number of columns of equal width, so the three parts share the width
        // evenly.
        jpContainer.setLayout(new GridLayout(1,0));
        jpContainer.add(tempAllPanel);
        jpContainer.add(jpSide);
        jpContainer.add(jpSelCodon);

        return jpContainer;
    }

    /**
     * Create the panel for the left hand side.
     * @return JPanel
     */
    private JPanel createAllCodonPanel() {
        // Stored as a field because createSelCodonPanel sizes the right pane from it.
        itsAllDBSCPane = new JScrollPane(itsAllDBList);

        //change the size of the scroll pane
        Dimension listDim = itsAllDBSCPane.getPreferredSize();

        // Keeps the natural height but a third of the width: a 300x200 pane becomes 100x200.
        itsAllDBSCPane.setPreferredSize(new Dimension(listDim.width/3,
                                                       listDim.height));
        itsAllDBSCPane.setMaximumSize(new Dimension(listDim.width/3,
                                                       listDim.height));

        JPanel jpCodonListPanel = new JPanel();
        jpCodonListPanel.setBorder(BorderFactory.createTitledBorder(
                                   BorderFactory.createEtchedBorder(),
                                   MenuBundle.getValue("DATABASE_BORDER")));
        jpCodonListPanel.setLayout(new VerticalFlowLayout());
        jpCodonListPanel.add(itsAllDBSCPane);

        JPanel tempPanel = new JPanel();
        tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.Y_AXIS));
        tempPanel.add(jpCodonListPanel);
        return tempPanel;
    }

    /**
     * Create the panel for the right hand side showing the selected databases.
     * @return JPanel
     */
    private JPanel createSelCodonPanel() {
        // Needs itsAllDBSCPane to exist already, or this copy of its size fails.
        itsSelDBSCPane = new JScrollPane(itsSelectedDBList);
        itsSelDBSCPane.setPreferredSize(itsAllDBSCPane.getPreferredSize());
        itsSelDBSCPane.setMaximumSize(itsAllDBSCPane.getPreferredSize());

        // Kept as a field so RBtnItemListener can replace its titled border when the category
        // changes.
        selCodonListPanel = new JPanel();
        selCodonListPanel.setBorder(BorderFactory.createTitledBorder(
                                       BorderFactory.createEtchedBorder(),
                                       MenuBundle.getValue("HUMAN_GP_BORDER")));
        JPanel tempPanel = new JPanel();

        selCodonListPanel.setLayout(new VerticalFlowLayout());
        selCodonListPanel.add(itsSelDBSCPane);
        selCodonListPanel.add(tempPanel);

        JPanel tempPanel1 = new JPanel();
        tempPanel1.setLayout(new BorderLayout());
        tempPanel1.add(selCodonListPanel, BorderLayout.WEST);
        tempPanel1.add(new JPanel(), BorderLayout.EAST);

        return tempPanel1;
    }

    /**
     * Create the button panel at the bottom.
     * @return JPanel
     */
    public JPanel createBtnPanel() {
        // Select and Unselect cannot be the default button, so pressing Enter goes to OK, set as
        // default below.
        itsSelectBtn.setDefaultCapable(false);
        itsUnselectBtn.setDefaultCapable(false);

        JPanel jpBtn = new JPanel(new BorderLayout());
        jpBtn.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // Three equal cells with 5-pixel gaps, anchored at the right edge by BorderLayout.EAST.
        JPanel jpRightBtn = new JPanel(new GridLayout(1, 3, 5, 5));
        jpRightBtn.add(itsOkBtn);
        jpRightBtn.add(itsCancelBtn);
        jpRightBtn.add(itsHelpBtn);
        itsOkBtn.grabFocus();
        this.getRootPane().setDefaultButton(itsOkBtn);
        jpBtn.add(jpRightBtn, BorderLayout.EAST);
        return jpBtn;
    }

    /**
     * Set all the layouts.
     */
    public void setLayout() {
        // Puts the radio row at the top, the list row in the centre and the OK/Cancel/Help buttons
        // at the bottom. It uses components from init, so it must run after it.
        JPanel jpRBtn = new JPanel(new FlowLayout(FlowLayout.LEFT));
        jpRBtn.setBorder(BorderFactory.createTitledBorder(
                                   BorderFactory.createEtchedBorder(),
                                   MenuBundle.getValue("GENOME_BORDER")));

            jpRBtn.add(itsHumanRBtn);
            jpRBtn.add(itsMicrobeRBtn);
            jpRBtn.add(itsOtherRBtn);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.add (jpRBtn, BorderLayout.NORTH);
        mainPanel.add(createCodonPanel(), BorderLayout.CENTER);
        mainPanel.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createEmptyBorder(5, 5, 5, 5),
                            BorderFactory.createRaisedBevelBorder()));

        //add to the main panel.
        this.getContentPane().add(mainPanel, BorderLayout.CENTER);
        this.getContentPane().add(createBtnPanel(), BorderLayout.SOUTH);
    }

    /**
     * Implemntation for AbstractAdvDlg.
     * @param e ActionEvent
     */
    protected void actions(ActionEvent e) {
        // OK records OK_OPTION in itsOption before disposing, so the caller can tell acceptance
        // apart after the dialog closes.
        if (e.getSource().equals(itsOkBtn)) {
            itsOption = JOptionPane.OK_OPTION;
            dispose();
        } else if (e.getSource().equals(itsSelectBtn)) {
            selectDB();
        } else if (e.getSource().equals(itsUnselectBtn)) {
            unselectDB();
        } else if (e.getSource().equals(itsHelpBtn)) {
            try {
                itsHelpDialog = new HelpDialog(itsParentFrame,
                                               itsHelpIndex);
                itsHelpDialog.showHelp();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * @return Component
     */
    protected Component getIntiatorComponent() {
        //not required
        return null;
    }


    /**   A supporting method for actions **/
     /**
      * Unselect the DBs
      */
     private void unselectDB() {
         // The button is enabled only while the right list has a selection, so a value is present
         // here.
         String dbStr = itsSelectedDBList.getSelectedValue().toString();
         if (dbStr.equalsIgnoreCase(itsLastSelectedDatabase)) {
             itsLastSelectedDatabase = "";
         }
         // Code -1 marks the name as unassigned: the renderer then draws it in the alternate
         // colour, and selectDB skips the confirmation for it.
         itsLocalDBModel.replaceToLocalDBHashMap(dbStr, new Integer(-1));
         // The right list always shows the model for itsSelGenomeType, so the name is removed from
         // the same model it was picked from.
         switch (itsSelGenomeType) {
             case 1 :
                 itsHumanDBModel.removeElement(dbStr);
                 break;
             case 2 :
                 itsMicrobDBModel.removeElement(dbStr);
                 break;
             case 3 :
                 itsOtherDBModel.removeElement(dbStr);
                 break;
         }
         setAction();
         // Moves the selection to the last remaining entry, which keeps Unselect usable for
         // repeated removals.
         selectLastElement();
         // Rebuilds the left list's UI so every cell is drawn again with its new code colour.
         itsAllDBList.updateUI();
     }

     /**
      * Select the Local DBs requested
      */
     private void selectDB() {
         if (!itsAllDBList.isSelectionEmpty()) {
             String allDBStr = itsAllDBList.getSelectedValue().toString();

             //before the changes are made check if the user is trying to select
             //the same database in more than 1 category.
             Integer type = (Integer)(itsLocalDBModel.getLocalHashMap().get(allDBStr));
             //set this as last selected database
             itsLastSelectedDatabase = allDBStr;

             // The last-selected name is recorded before this check, so it stays set even if the
             // user answers No. Unassigned names (-1) skip the confirmation entirely.
             if (type.intValue() != -1) {
                 String msg = createChangeGenomeGPMsg(allDBStr, type.intValue());
                 // An empty message means the name is already in the chosen category, so it is
                 // re-selected without asking.
                 if (!msg.equals("")) {
                     int choice = JOptionPane.showConfirmDialog(itsParentFrame,
                         msg, MenuBundle.getValue("DUPLICATE_DB_ASSOCIATION"),
                         JOptionPane.YES_NO_OPTION,
                         JOptionPane.WARNING_MESSAGE);
                     if (choice == JOptionPane.NO_OPTION) {
                           return;
                     }
                 }
             }

             //depending on if something is selected add the items to the proper panel
             switch (itsSelGenomeType) {
                 // Each branch writes the new code, removes the name from the other two models,
                 // adds it to this one if absent and shows this model. For example, a name coded 2
                 // that is selected under human becomes 1, leaves the microbe model and joins the
                 // human model.
                 case 1 :
                     itsAllDBList.setForeground(Color.black);
                     itsLocalDBModel.replaceToLocalDBHashMap(allDBStr,
                                                    new Integer(1));
                     if (itsMicrobDBModel.contains(allDBStr)) {
                         itsMicrobDBModel.removeElement(allDBStr);
                     }
                     if (itsOtherDBModel.contains(allDBStr)) {
                         itsOtherDBModel.removeElement(allDBStr);
                     }
                     if (!itsHumanDBModel.contains(allDBStr)) {
                         itsHumanDBModel.addElement(allDBStr);
                     }
                     itsSelectedDBList.setModel(itsHumanDBModel);
                     break;

                 case 2 :
                     itsAllDBList.setForeground(Color.black);
                     itsLocalDBModel.replaceToLocalDBHashMap(allDBStr,
                                                new Integer(2));
                     if (itsHumanDBModel.contains(allDBStr)) {
                         itsHumanDBModel.removeElement(allDBStr);
                     }
                     if (itsOtherDBModel.contains(allDBStr)) {
                         itsOtherDBModel.removeElement(allDBStr);
                     }
                     if (!itsMicrobDBModel.contains(allDBStr)) {
                        itsMicrobDBModel.addElement(allDBStr);
                     }
                     itsSelectedDBList.setModel(itsMicrobDBModel);
                     break;


                 case 3:
                     itsAllDBList.setForeground(Color.black);
                     itsLocalDBModel.replaceToLocalDBHashMap(allDBStr,
                                                new Integer(3));

                     if (itsMicrobDBModel.contains(allDBStr)) {
                         itsMicrobDBModel.removeElement(allDBStr);
                     }
                     if (itsHumanDBModel.contains(allDBStr)) {
                         itsHumanDBModel.removeElement(allDBStr);
                     }
                     if (!itsOtherDBModel.contains(allDBStr)) {
                         itsOtherDBModel.addElement(allDBStr);
                     }
                     itsSelectedDBList.setModel(itsOtherDBModel);
                     break;
             }
             // A newly added name is appended at the end, so this selects it in the right list.
             selectLastElement();
             itsAllDBList.updateUI();
         }
     }

     /**
      * Called from both lists' selection listeners and after each unselect, so button state
      * follows selection alone.
      */
     private void setAction() {
         if (itsAllDBList.getSelectedIndex()>=0) {
             itsSelectBtn.setEnabled(true);
         } else {
            itsSelectBtn.setEnabled(false);
        }

        if (itsSelectedDBList.getSelectedIndex()>=0) {
            itsUnselectBtn.setEnabled(true);
        } else {
            itsUnselectBtn.setEnabled(false);
        }
     }


     /**
      * @return HashMap This will return the hash map of the genome
      */
     public HashMap getDBGenomeMap() {
         // Returns the model's live map, with values 1, 2, 3 or -1 as left by the user's changes.
         return itsLocalDBModel.getLocalHashMap();
     }

     /**
      * Create a message to show if the user is trying to move a particular
      * dbName to a different genome category
      * @param dbName String
      * @param currentGenome int
      * @return String
      */
     private String createChangeGenomeGPMsg(String dbName, int currentGenome) {
         //check the header if it is human
         String genomeType = "";

         // The radio text is compared with bundle labels below; this works because the buttons
         // were created from the same three bundle keys.
         if (itsHumanRBtn.isSelected()) {
             genomeType = itsHumanRBtn.getText();
         } else if (itsMicrobeRBtn.isSelected()) {
             genomeType = itsMicrobeRBtn.getText();
         } else {
             genomeType = itsOtherRBtn.getText();
         }

         String temp = dbName + " " +
                       MSGBundle.getValue("GENOME_GP_CHANGE1") + " ";

         String changeGenomeType = "";
         // A code outside 1 to 3 leaves the label empty, which never matches a button text, so a
         // message is still built.
         switch(currentGenome) {
             case 1:
                 changeGenomeType = MenuBundle.getValue("L_HUMAN_GENOME_RBTN");
                 break;

             case 2:
                 changeGenomeType = MenuBundle.getValue("L_MICROBE_GENOME_RBTN");
                 break;

            case 3:
                changeGenomeType = MenuBundle.getValue("L_OTHER_GENOME_RBTN");
                break;
         }

         // Same category means no move, and selectDB treats the empty string as no confirmation
         // needed.
         if (changeGenomeType.equals(genomeType)) {
             return "";
         } else {
             temp += changeGenomeType;
         }

         // The message reads: name, CHANGE1, current category, CHANGE2, new line, CHANGE3, target
         // category, CHANGE4, new line, CHANGE5.
         temp += " " + MSGBundle.getValue("GENOME_GP_CHANGE2")+"\n";
         temp += MSGBundle.getValue("GENOME_GP_CHANGE3")+" ";
         temp += genomeType +" ";
         temp += MSGBundle.getValue("GENOME_GP_CHANGE4")+"\n";
         temp += MSGBundle.getValue("GENOME_GP_CHANGE5");
         return temp;
     }

     /**
      * A separate instance is attached to each list, but either change simply re-evaluates both
      * buttons.
      */
     private class DBListSelectionListener implements ListSelectionListener {
         public void valueChanged(ListSelectionEvent e) {
             setAction();
         }
     }

     /**
      * Set a nice peritty rendering
      */
     public static class DBListRenderer extends JLabel implements ListCellRenderer {
         /**
          * Gives the static renderer access to the dialog's right list and its LocalDBModel.
          */
         private final LocalGenomeDlg dialog;

         public DBListRenderer(LocalGenomeDlg dialog) {
             this.dialog = dialog;
             // A JLabel is transparent by default, so without this the background colours set
             // below would not be painted.
             setOpaque(true);
         }

         public Component getListCellRendererComponent(JList list, Object value,
                                                       int index,
                                                       boolean isSelected,
                                                       boolean cellHasFocus) {
             setText(value.toString());

             // this gets the look of the selection list
             Color background = isSelected ? dialog.itsSelectedDBList.getSelectionBackground() : Color.white;
             // Unselected cells use a white background with black text; selected cells use white
             // text on the right list's selection colour, so both lists look alike.
             Color foreground = isSelected ? Color.white : Color.black;

             setBackground(background);

             // unassigned databases are drawn in a different colour
             if (dialog.itsLocalDBModel.getLocalHashMap().get(value).equals(new Integer(-1))) {
                 // Only names coded -1 get this colour, and only when they are not selected.
                 Color disableColor = new Color(.75f,.0f,.3f);
                 foreground = isSelected ? Color.white : disableColor;
             }
             setForeground(foreground);
             // The same label is returned and repainted for every cell, so all of its properties
             // are reset on each call.
             return this;
         }
     }

     /**
      * The listener does not check the state change, so it also runs for the button being
      * deselected. ButtonGroup deselects the old button before the new one fires, so the new
      * button's settings are applied last.
      */
     private class RBtnItemListener implements ItemListener {
         public void itemStateChanged(ItemEvent e) {
             JRadioButton jrb = (JRadioButton)e.getSource();
             if (jrb.equals(itsHumanRBtn)) {
                 itsSelGenomeType = 1;
                 //set the border for the title
                 selCodonListPanel.setBorder(BorderFactory.createTitledBorder(
                      BorderFactory.createEtchedBorder(),
                      MenuBundle.getValue("HUMAN_GP_BORDER")));
                 // setModel clears the list selection, which fires the selection listener, so
                 // setAction disables Unselect until a new pick is made.
                 itsSelectedDBList.setModel(itsHumanDBModel);
                 if (itsHumanDBModel.isEmpty()) {
                     itsUnselectBtn.setEnabled(false);
                 }
             } else if (jrb.equals(itsMicrobeRBtn)) {
                 itsSelGenomeType = 2;
                 //set the border for the title
                 selCodonListPanel.setBorder(BorderFactory.createTitledBorder(
                      BorderFactory.createEtchedBorder(),
                      MenuBundle.getValue("MICROBE_GP_BORDER")));
                itsSelectedDBList.setModel(itsMicrobDBModel);
                if (itsMicrobDBModel.isEmpty()) {
                    itsUnselectBtn.setEnabled(false);
                }
             } else if (jrb.equals(itsOtherRBtn)) {
                 itsSelGenomeType = 3;
                 //set the border for the title
                 selCodonListPanel.setBorder(BorderFactory.createTitledBorder(
                      BorderFactory.createEtchedBorder(),
                      MenuBundle.getValue("OTHER_GP_BORDER")));
                 itsSelectedDBList.setModel(itsOtherDBModel);
                 if (itsOtherDBModel.isEmpty()) {
                     itsUnselectBtn.setEnabled(false);
                 }
             }
         }
     }

     /**
      * Falls back to the entry at the constructor's starting index when selectDB has not run, or
      * when its name was later unselected.
      */
     public String getLastSelectedDatabase() {
         if (itsLastSelectedDatabase.length() > 0) {
             return itsLastSelectedDatabase.toString();
         } else {
             //select this as a default.
             Object obj = itsAllDBList.getModel().getElementAt(itsSelDBIndex);
             return obj.toString();
         }
      }

      /**
       * Selects the final entry of the right list and leaves an empty list untouched.
       */
      public void selectLastElement() {
          ListModel model = itsSelectedDBList.getModel();
          // For a size of 3, index 2 is selected.
          if (model.getSize()>0) {
              itsSelectedDBList.setSelectedIndex(model.getSize()-1);
          }
      }
}
