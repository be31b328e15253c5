/*
 * Shows a modal progress dialog for one of two background jobs: a sequence LoadManager or a BLAST
 * job handler. A 500 ms Swing Timer polls the job, animates the bar, updates the message and
 * detects completion. On completion the dialog either closes itself or turns its Stop button into
 * Close. showDownLoadPrgDlg blocks until the dialog is disposed and returns CLOSE_OPTION, or
 * STOP_OPTION if the user pressed Stop.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.oligoproject.MenuBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.blast.manager.ProjectBlastSearchJobHandler;
import com.braderen.oligoproject.general.control.LoadManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class DownLoadPrgDlg extends PAbstractDlg {

	/**
	 * The bar runs from 0 to 9. Setting MAX_VALUE + 1 is held at 9 by the bar's default range
	 * model, so the bar shows full.
	 */
	private final int MAX_VALUE = 9;

	private final int MIN_VALUE = 0;

	private JProgressBar itsProgressBar = new JProgressBar();

	private JButton itsStopOrCloseButton;

	private JCheckBox isCloseOnEnd;

	public static final int CLOSE_OPTION = 1;

	public static final int STOP_OPTION = 2;

	/**
	 * This stays CLOSE_OPTION unless Stop is pressed, including when the dialog closes itself on
	 * completion.
	 */
	private int itsOption = CLOSE_OPTION;

	private LoadManager itsSeqLoadManager = null;

	private ProjectBlastSearchJobHandler itsJobHandler = null;

	private int itsCounts = 0;

	private Timer itsTimer = new Timer(500, new TimerListener());

	private JLabel itsMessageLabel;

	public Timer getTimer() {
		return itsTimer;
	}

	/**
	 * Each constructor sets only one job source and leaves the other null. actions and
	 * TimerListener pick their branch by testing whether itsSeqLoadManager is null.
	 */
	public DownLoadPrgDlg(TopFrame parent, LoadManager sequenceLoader,
			String msg) {
		super(parent,msg);
		itsParentFrame = parent;
		itsSeqLoadManager = sequenceLoader;

		// init creates the button and checkbox that setLayout adds. The timer starts before the
		// dialog is shown, so polling begins immediately.
		init();
		itsTimer.start();
		setLayout();
		setRootPaneCheckingEnabled(false);
		itsStopOrCloseButton.grabFocus();
		getRootPane().setDefaultButton(itsStopOrCloseButton);
		// The window's close box does nothing, so the dialog ends only through Stop, Close or
		// automatic completion.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	public DownLoadPrgDlg(TopFrame parent,
			ProjectBlastSearchJobHandler jobHandler, String msg) {
		super(parent,msg);
		itsParentFrame = parent;
		itsJobHandler = jobHandler;
		init();
		itsTimer.start();
		setLayout();
		setRootPaneCheckingEnabled(false);
		itsStopOrCloseButton.grabFocus();
		getRootPane().setDefaultButton(itsStopOrCloseButton);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	private void init() {
		super.initializeComponents();
		isCloseOnEnd = new JCheckBox(MenuBundle
				.getValue("CLOSE_CONFIRM_ONCOMPLETION"), true);
		// The same OS value also decides in showDownLoadPrgDlg whether the parent's actions are
		// turned off while the dialog is shown.
		if (PApplication.itsOS != 2) {
			isCloseOnEnd.setMnemonic(KeyEvent.VK_C);
		}
		itsStopOrCloseButton = new JButton("Stop");
		itsMessageLabel = new JLabel(MenuBundle.getValue("MESSAGE_LBL"));
		itsProgressBar.setMaximum(MAX_VALUE);
		itsProgressBar.setMinimum(MIN_VALUE);
	}

	/**
	 * setVisible blocks here because setLayout made the dialog modal, so the option is read only
	 * after dispose.
	 */
	public int showDownLoadPrgDlg() {
		if (PApplication.itsOS == 2) {
			itsParentFrame.setActionStatus(false);
			setVisible(true);
			itsParentFrame.setActionStatus(true);
			itsParentFrame.setAction();
		} else {
			setVisible(true);
		}
		return itsOption;
	}

	public void setLayout() {
		Container cp = getContentPane();
		JPanel msgPanel = new JPanel();
		msgPanel.add(itsMessageLabel);
		msgPanel.setLayout(new BoxLayout(msgPanel, BoxLayout.X_AXIS));

		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));
		btnPanel.add(Box.createHorizontalStrut(10));
		btnPanel.add(isCloseOnEnd);
		btnPanel.add(Box.createHorizontalGlue());
		btnPanel.add(itsStopOrCloseButton);
		btnPanel.add(Box.createHorizontalStrut(10));
		itsStopOrCloseButton.addActionListener(itsBtnListener);

		JPanel progressBarPanel = new JPanel();
		progressBarPanel.setLayout(new BoxLayout(progressBarPanel,
				BoxLayout.X_AXIS));
		progressBarPanel.add(Box.createHorizontalStrut(10));
		progressBarPanel.add(itsProgressBar);
		progressBarPanel.add(Box.createHorizontalStrut(10));

		cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
		cp.add(Box.createVerticalStrut(10));
		cp.add(progressBarPanel);
		cp.add(Box.createVerticalStrut(20));
		cp.add(msgPanel);
		cp.add(Box.createVerticalStrut(20));
		cp.add(btnPanel);
		cp.add(Box.createVerticalStrut(10));
		pack();
		setResizable(false);
		// The dialog is packed and then widened by 50 pixels beyond its preferred width.
		setSize(getPreferredSize().width + 50, getPreferredSize().height);

		Dimension parentSize = getParent().getSize();
		Dimension mySize = getSize();
		// Centres the dialog on the parent's size. For example, a 800x600 parent and a 300x150
		// dialog give (250, 225).
		int xCoord = (parentSize.width / 2) - (mySize.width / 2);
		int yCoord = (parentSize.height / 2) - (mySize.height / 2);
		setLocation(xCoord, yCoord);
		setModal(true);
	}

	public void actions(ActionEvent event) {
		// Stop halts whichever job is running, fills the bar and records STOP_OPTION before
		// closing.
		if (event.getActionCommand() == "Stop") {
			if (itsSeqLoadManager != null)
				itsSeqLoadManager.stopNSeqLoading();
			else {
				itsJobHandler.stopJobHandler();
			}
			itsTimer.stop();
			itsProgressBar.setValue(MAX_VALUE + 1);
			itsOption = STOP_OPTION;
			this.dispose();
		}
		// "Close" is only reachable after completion, when the button was relabelled because
		// auto-close was unchecked.
		if (event.getActionCommand() == "Close") {
			this.dispose();
			itsOption = CLOSE_OPTION;
		}
	}

	public void closeDialog() {
	}

	/**
	 * No initiator component receives the focus when this dialog closes.
	 * 
	 * @return Component
	 */
	public Component getIntiatorComponent() {
		return null;
	}

	private class TimerListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			// In the loader branch the bar cycles through counts 0 to 9 via modulo 10. A stop
			// request sets the count to 9, so that tick shows a full bar.
			if (itsSeqLoadManager != null) {
				// check stopped flag to stop timer
				if (itsSeqLoadManager.getStopTimer())
					itsCounts = MAX_VALUE;
				// put value in progress bar
				itsProgressBar.setValue((itsCounts++) % (MAX_VALUE + 1));
				// the message depends on the kind of manager doing the loading
				if (itsSeqLoadManager.getManagerFor() == 2)
					itsMessageLabel.setText("Loading...");
				else if (itsSeqLoadManager.getQuerySize() < 1)
					itsMessageLabel.setText(" Loaded ");
				else {
					// The message depends on getManagerFor: kind 2 always shows "Loading...", and
					// a query size below 1 shows " Loaded ". Otherwise kinds 1 and 4 show a bundle
					// text for one query, kinds 0 and 3 show "Loading..." for one query, and any
					// of these kinds shows "n out of m loaded" for more.
					if (itsSeqLoadManager.getManagerFor() == 1) {
						if (itsSeqLoadManager.getQuerySize() == 1)
							itsMessageLabel.setText(MenuBundle
									.getValue("BLAST_RESULT"));
						else
							itsMessageLabel.setText(itsSeqLoadManager
									.getLoadedCount()
									+ " out of "
									+ itsSeqLoadManager.getQuerySize()
									+ " loaded");
					}
					if (itsSeqLoadManager.getManagerFor() == 4) {
						if (itsSeqLoadManager.getQuerySize() == 1)
							itsMessageLabel.setText(MenuBundle
									.getValue("LOADING_TEMPLATE_RESULT"));
						else
							itsMessageLabel.setText(itsSeqLoadManager
									.getLoadedCount()
									+ " out of "
									+ itsSeqLoadManager.getQuerySize()
									+ " loaded");
					}
					if (itsSeqLoadManager.getManagerFor() == 0
							|| itsSeqLoadManager.getManagerFor() == 3) {
						if (itsSeqLoadManager.getQuerySize() == 1)
							itsMessageLabel.setText("Loading...");
						else
							itsMessageLabel.setText(itsSeqLoadManager
									.getLoadedCount()
									+ " out of "
									+ itsSeqLoadManager.getQuerySize()
									+ " loaded");
					}

				}
				// check continue Query flag to stop timer after loading all
				// sequence

				if (!itsSeqLoadManager.getContinueQry()) {
					if (itsTimer.isRunning()) {
						itsTimer.stop();
					}
					// Completion fills the bar and then either relabels the button Close or
					// disposes the dialog, depending on the checkbox.
					itsProgressBar.setValue(MAX_VALUE + 1);
					if (!isCloseOnEnd.isSelected()) {
						itsStopOrCloseButton.setText("Close");
					}
					// close the window on the completion
					// of the downloading.
					if (isCloseOnEnd.isSelected()) {
						DownLoadPrgDlg.this.dispose();
					}
				}
			} else {
				// The job-handler bar steps by 2. Starting from 0 it shows 2, 4, 6, 8, then 10,
				// which shows as full, and the count resets to -2 so the next tick shows 0. When
				// scheduling has ended the count jumps to 9 and the bar shows full.
				if (!itsJobHandler.isToContinueScheduling())
					itsCounts = MAX_VALUE;
				itsProgressBar.setValue((itsCounts += 2));
				if (itsCounts >= MAX_VALUE)
					itsCounts = -2;
				if (itsJobHandler.getQuerySize() == 1)
					itsMessageLabel
							.setText(MenuBundle.getValue("BLAST_RESULT"));
				else
					itsMessageLabel.setText(itsJobHandler.getLoadedCount()
							+ " out of " + itsJobHandler.getQuerySize() + " loaded");
				// Completion is handled the same way as in the loader branch, with the same
				// checkbox choice between closing and relabelling.
				if (!itsJobHandler.isToContinueScheduling()) {
					if (itsTimer.isRunning()) {
						itsTimer.stop();
					}
					itsProgressBar.setValue(MAX_VALUE + 1);
					if (!isCloseOnEnd.isSelected()) {
						itsStopOrCloseButton.setText("Close");
					}
					if (isCloseOnEnd.isSelected())
						DownLoadPrgDlg.this.dispose();

				}
			}
		}
	}
}
