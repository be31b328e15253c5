/*
 * Shows the secondary structures of a tagged primer pair in a dialog with two tabs. The first tab
 * is built from the outer structures given to the superclass and the second from the inner
 * structures. Each tab's panel gets its own two-entry oligo type array, both copied from the types
 * the superclass stored. A tab change listener switches the shared itsOligoTypeArr field between
 * those arrays so it follows the selected tab. initializeComponents must create the tabbed pane
 * before the constructor adds the tabs and selects selTab.
 */
package com.braderen.oligoproject.taggedprimer.gui;

import com.braderen.common.oligo.data.SecStructure;
import com.braderen.oligoproject.general.gui.SecStructTabbedPane;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.general.gui.ViewSecStructDlg;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used for showing Secondary structure of tagged primers.
 *
 */

public class TaggedPrimerSecStructDlg
    extends ViewSecStructDlg {
  private JTabbedPane itsTabbedPane;

  private int[] itsInnerPrimerTypeArr = {
      -1, -1};
  /**
   * Kept apart from the inner array even though both start with the same two values, so each tab's
   * panel holds an array of its own rather than a shared one.
   */
  private int[] itsOuterPrimerTypeArr = {
      -1, -1};
  private String[] itsTabLbl = {
      "", ""};

  private SecStructure itsInnerStructures;

  public static final int OUTER_PRIMER = 0;
  public static final int INNER_PRIMER = 1;

  public TaggedPrimerSecStructDlg(TopFrame frame,
                                  SecStructure itsOuterStructures,
                                  SecStructure itsInnerStructures,
                                  int[] itsOligoTypeArr,
                                  int itsSecStructFor,
                                  String[] innerPrimerLbl,
                                  String title,
                                  String itsCommAccNo,
                                  int selTab) {
    super(frame, itsOuterStructures, itsOligoTypeArr, itsSecStructFor, title,
          itsCommAccNo);
    this.itsOuterPrimerTypeArr[0] = this.itsOligoTypeArr[0];
    this.itsOuterPrimerTypeArr[1] = this.itsOligoTypeArr[1];

    this.itsInnerPrimerTypeArr[0] = this.itsOligoTypeArr[0];
    this.itsInnerPrimerTypeArr[1] = this.itsOligoTypeArr[1];

    this.itsInnerStructures = itsInnerStructures;
    // The given label array replaces the two-entry default, so it needs at least two entries or
    // addComponents fails when it reads index 1.
    this.itsTabLbl = innerPrimerLbl;
    addComponents();
    // Tab 0 is the outer tab and tab 1 the inner one, so selTab must be 0 or 1; JTabbedPane throws
    // for any index beyond the two tabs.
    this.itsTabbedPane.setSelectedIndex(selTab);

  }

  protected void initializeComponents() {
    super.initializeComponents();

    itsTabbedPane = new JTabbedPane();
    itsTabbedPane.addChangeListener(new TabChangeListner());
  }

  protected void setLayout() {
    getContentPane().add(accNoPanel(), BorderLayout.NORTH);
    getContentPane().add(itsTabbedPane, BorderLayout.CENTER);
    getContentPane().add(btnPanel(), BorderLayout.SOUTH);
  }

  /**
   * Add the outer and inner primer tabs to the tabbed pane
   */
  private void addComponents() {
    // itsOligoTypeArr is pointed at each tab's array before that tab's panel is built, and back
    // at the outer array, the tab shown first, once both tabs exist.
    itsOligoTypeArr = itsOuterPrimerTypeArr;

    SecStructTabbedPane primerPnl = new SecStructTabbedPane(
        itsSecStructures, itsSecStructFor, itsOligoTypeArr);

    itsTabbedPane.addTab(itsTabLbl[0], primerPnl);

    itsOligoTypeArr = itsInnerPrimerTypeArr;

    SecStructTabbedPane probePnl = new SecStructTabbedPane(
        itsInnerStructures, itsSecStructFor, itsOligoTypeArr);

    itsTabbedPane.addTab(itsTabLbl[1], probePnl);
    itsOligoTypeArr = itsOuterPrimerTypeArr;

  }

  /**
   * Listener for tab changes
   */
  private class TabChangeListner
      implements ChangeListener {
    public void stateChanged(ChangeEvent e) {

      // Any index other than 0, including -1 when no tab is selected, points the field at the
      // inner array.
      if (itsTabbedPane.getSelectedIndex() == 0) {
        itsOligoTypeArr = itsOuterPrimerTypeArr;
      }
      else {
        itsOligoTypeArr = itsInnerPrimerTypeArr;
      }

    }
  }

}
