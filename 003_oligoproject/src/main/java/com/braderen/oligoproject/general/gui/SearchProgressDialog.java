/*
 * Shows a progress window for a running search and keeps it current by polling a
 * SearchProgressModel from a Swing Timer. Each constructor builds the labels and progress bar,
 * taking captions from MenuBundle or from the model. The constructors then block the window's
 * close button and pack the dialog. showDlg starts the timer, and each tick of TimerListener
 * either refreshes the bar, counters and estimated remaining time, or ends the run. Pressing
 * Cancel interrupts the model and sets itsCanceled, and the next tick sees that flag. It then
 * disposes the window, optionally shows a summary, marks the model done and stops the timer.
 */
package com.braderen.oligoproject.general.gui;

import com.braderen.common.general.data.SearchProgressModel;
import com.braderen.oligoproject.MSGBundle;
import com.braderen.oligoproject.MenuBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

public class SearchProgressDialog extends PAbstractDlg {
    /**
     * Caption of the hit-count row, built once in initialize from the analysis type and oligo
     * name, or taken from the model's third label text.
     */
    protected String itsNoResultLblStr = "";
    protected JLabel itsNoResultLbl;
    protected JLabel itsTimeRemainLbl;
    protected String itsSearchCancelTitle =
        MenuBundle.getValue("SEARCH_CANCELED_TITLE");
    protected String itsSearchCompTitle =
        MenuBundle.getValue("SEARCH_COMP_TITLE");

    /**
     * Set when the dialog is constructed, not when showDlg starts the timer, so both the
     * remaining-time estimate and the final elapsed time include any delay before the dialog is
     * shown.
     */
    private long itsStartTime = System.currentTimeMillis();
    private final int itsProgressUpdateMs = 1000;
    private final int MS_PER_SEC = 10;
    /**
     * MS_PER_MIN evaluates to 60 * 10 * 100 = 60,000 and MS_PER_HR to 60 * 60,000 = 3,600,000;
     * formateTime divides by these, while seconds use a literal 1000.
     */
    private final int MS_PER_MIN = 60 * MS_PER_SEC * 100;
    private final int MS_PER_HR = 60 * MS_PER_MIN;
    /**
     * Last estimate in milliseconds, written by TimerListener and kept unchanged between ticks
     * whose progress value did not move.
     */
    protected long itsRemainingTime = 0;
    private JButton itsCancelButton;
    private JProgressBar itsProgressBar;

    private JLabel itsSeqNoTxtLabel;
    private JLabel itsSeqNumLabel;
    private JLabel itsExceptionsLabel;
    private JLabel itsAccNoLabel;
    private JLabel itsAccessionTxtLbl;
    private JLabel itsRemainingTimeLabel;

    private SearchProgressModel itsSearchProgressModel;
    /**
     * Polls every 51 ms until setTimerDelay or setInitialTimerDelay changes it; it runs only after
     * showDlg and is stopped by the listener's finishing branch.
     */
    private Timer itsTimer = new Timer(51, new
                                       TimerListener());
    /**
     * Formatted accession list for multiplex runs, built on the first multiplex tick and then
     * reused.
     */
    private String itsAccNoStrArr = "";
    // 0 = DNA, 1 = genome, 2 = subsequence, 3 = multiplex analysis
    private int itsAnalysisType = 0;

    /**
     * Written by cancelSearchProgress and read by TimerListener at the start of each tick.
     */
    protected boolean itsCanceled = false;

    public SearchProgressDialog(TopFrame pframe,
                                SearchProgressModel pModel) {

        super(pframe, MSGBundle.getValue("SEARCH_PROGRESS"));
        itsSearchProgressModel = pModel;
        initialize();
        // With DO_NOTHING_ON_CLOSE the title-bar close does nothing, so the window goes away only
        // through Cancel or the timer's finishing branch, which both run close().
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();
    }

    public SearchProgressDialog(TopFrame pframe,
                                SearchProgressModel pModel,
                                int pAnalysisType) {

        super(pframe, MSGBundle.getValue("SEARCH_PROGRESS"));
        itsSearchProgressModel = pModel;
        itsAnalysisType = pAnalysisType;
        initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();

    }

    /**
     * pLabelTextUpdated picks initializeWithLabelTextUpdated, whose captions come from the model,
     * instead of the MenuBundle captions of initialize.
     */
    public SearchProgressDialog(TopFrame pframe,
                                SearchProgressModel pModel,
                                int pAnalysisType,
                                boolean pLabelTextUpdated) {

        super(pframe, MSGBundle.getValue("SEARCH_PROGRESS"));
        itsSearchProgressModel = pModel;
        itsAnalysisType = pAnalysisType;
        if (pLabelTextUpdated)
            initializeWithLabelTextUpdated();
        else
            initialize();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        pack();

    }

        /**
         * The timer is started before setVisible so polling is already running when the window
         * appears; itsOption is inherited from PAbstractDlg.
         */
        public int showDlg() {
         itsTimer.start();
         setVisible(true);
         return itsOption;
    }

    protected void actions(ActionEvent evt) {

    }

    public void setLayout() {
    }

    /**
     * Builds five rows stacked on the Y axis: progress bar, sequence count, accession, hit count
     * and estimated time. The Cancel button sits below them in the SOUTH region. Analysis type 1
     * or 2 swaps the sequence caption and the hit caption; any other value keeps the default keys.
     */
    protected void initialize() {

        super.initializeComponents();
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        //progress bar
        JPanel progressBarPanel = new JPanel();
        // The bar's maximum is read once here, so the model's max value must already be known when
        // the dialog is constructed.
        itsProgressBar = new JProgressBar(0,
                                          itsSearchProgressModel.getMaxValue());
        itsProgressBar.setPreferredSize(new Dimension(280, 28));
        itsProgressBar.setStringPainted(true);
        progressBarPanel.add(itsProgressBar);

        //sequence number
        JPanel seqNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsSeqNoTxtLabel = new JLabel(MenuBundle.getValue("SEQ_NO"));
        if (itsAnalysisType == 1) {
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("GENOME_SEQ_NO"));
        }
        if (itsAnalysisType == 2) {
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("SUBSEQUENCE_SEQ_NO"));
        }
    itsSeqNumLabel = new JLabel("0");
        seqNumPanel.add(itsSeqNoTxtLabel);seqNumPanel.add(itsSeqNumLabel);

        //accession number
        JPanel accessionNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccessionTxtLbl = new JLabel(MenuBundle.getValue(
            "ACCESSIONNUMBER_LABEL"));
        itsAccNoLabel = new JLabel("");
        accessionNumPanel.add(itsAccessionTxtLbl);
        accessionNumPanel.add(itsAccNoLabel);

        //number of sequences without hits.
        JPanel noHitsNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsNoResultLbl = new JLabel();
        if (itsAnalysisType == 1) {
        // Caption is the bundle prefix, the oligo name and the FOUND text joined by spaces; the
        // count itself goes in itsExceptionsLabel beside it.
        itsNoResultLblStr = new StringBuffer().append(MenuBundle.getValue(
                "GENOME_SEQ_WITH")).append(" ").append(
                itsSearchProgressModel.getOligoName()).append(" ")
                .append(MenuBundle.getValue("FOUND")).toString();
        } else if (itsAnalysisType == 2) {
            itsNoResultLblStr = new StringBuffer().append(MenuBundle.getValue(
                "SUBSEQUENCE_SEQ_WITH")).append(" ").append(
                itsSearchProgressModel.getOligoName()).append(" ")
                .append(MenuBundle.getValue("FOUND")).toString();
        } else {
        itsNoResultLblStr = new StringBuffer().append(MenuBundle.getValue(
            "SEQ_WITH")).append(" ").append(itsSearchProgressModel.getOligoName())
            .append(" ").append(MenuBundle.getValue("FOUND")).toString();
        }
        itsNoResultLbl.setText(itsNoResultLblStr);
        itsExceptionsLabel = new JLabel("0");
        noHitsNumPanel.add(itsNoResultLbl);
        noHitsNumPanel.add(itsExceptionsLabel);

        //estimated time
        JPanel estimatedTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsTimeRemainLbl = new JLabel(MenuBundle.getValue("TIME_ESTIMATED"));
        itsRemainingTimeLabel = new JLabel();

        estimatedTimePanel.add(itsTimeRemainLbl);
        estimatedTimePanel.add(itsRemainingTimeLabel);

        contentPanel.add(progressBarPanel);
        contentPanel.add(seqNumPanel);
        contentPanel.add(accessionNumPanel);
        contentPanel.add(noHitsNumPanel);
        contentPanel.add(estimatedTimePanel);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel buttonPanel = new JPanel();
        itsCancelButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")
                                      );
        // Cancel does not stop the timer; it only sets the flag, and the next tick performs the
        // shutdown and end message.
        itsCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelSearchProgress();
            }
        });
        buttonPanel.add(itsCancelButton);

        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * Same layout and Cancel wiring as initialize, but all four row captions come from the model's
     * getLabel1Text to getLabel4Text, so analysis type does not affect them.
     */
    protected void initializeWithLabelTextUpdated() {

        super.initializeComponents();
        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));

        //progress bar
        JPanel progressBarPanel = new JPanel();
        itsProgressBar = new JProgressBar(0,
                                          itsSearchProgressModel.getMaxValue());
        itsProgressBar.setPreferredSize(new Dimension(280, 28));
        itsProgressBar.setStringPainted(true);
        progressBarPanel.add(itsProgressBar);

        //sequence number
        JPanel seqNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsSeqNoTxtLabel = new JLabel(itsSearchProgressModel.getLabel1Text());
        itsSeqNumLabel = new JLabel("0");
        seqNumPanel.add(itsSeqNoTxtLabel);
        seqNumPanel.add(itsSeqNumLabel);

        //accession number
        JPanel accessionNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsAccessionTxtLbl = new JLabel(itsSearchProgressModel.getLabel2Text());
        itsAccNoLabel = new JLabel("");
        accessionNumPanel.add(itsAccessionTxtLbl);
        accessionNumPanel.add(itsAccNoLabel);

        //number of sequences without hits.
        JPanel noHitsNumPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsNoResultLbl = new JLabel();
        itsNoResultLblStr = itsSearchProgressModel.getLabel3Text();
        itsNoResultLbl.setText(itsNoResultLblStr);
        itsExceptionsLabel = new JLabel("0");
        noHitsNumPanel.add(itsNoResultLbl);
        noHitsNumPanel.add(itsExceptionsLabel);

        //estimated time
        JPanel estimatedTimePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        itsTimeRemainLbl = new JLabel(itsSearchProgressModel.getLabel4Text());
        itsRemainingTimeLabel = new JLabel();

        estimatedTimePanel.add(itsTimeRemainLbl);
        estimatedTimePanel.add(itsRemainingTimeLabel);

        contentPanel.add(progressBarPanel);
        contentPanel.add(seqNumPanel);
        contentPanel.add(accessionNumPanel);
        contentPanel.add(noHitsNumPanel);
        contentPanel.add(estimatedTimePanel);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        JPanel buttonPanel = new JPanel();
        itsCancelButton = new JButton(MenuBundle.getValue("DIALOG_BUTTON_CANCEL")
                                      );
        itsCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelSearchProgress();
            }
        });
        buttonPanel.add(itsCancelButton);

        getContentPane().add(contentPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    }

    public boolean isCanceled() {
        return itsCanceled;
    }

    /**
     * Process type 0 refreshes every row and repaints. Process type 1 never moves the bar. It
     * replaces the sequence caption with the multiplex text and blanks the counters. It then shows
     * the comma-joined accession list in the accession caption label. Any other process type
     * changes nothing.
     */
    protected void updateProgressStatus(int pnewValue,
                                        String premainingTime) {
        switch (itsSearchProgressModel.getProcessType()) {
        case 0: // search with sequences
            itsProgressBar.setValue(pnewValue);
            itsSeqNumLabel.setText(Integer.toString(
                itsSearchProgressModel.getNumSeqsProcessed()));
            itsAccNoLabel.setText(itsSearchProgressModel.getAccession());
            itsRemainingTimeLabel.setText(premainingTime);

            // The number shown is sequences processed minus error messages. For example, 40
            // processed with 3 errors shows 37.
            itsExceptionsLabel.setText(Integer.toString(
                itsSearchProgressModel.getNumSeqsProcessed() -
                itsSearchProgressModel.getNumErrorMsgs()));
            repaint();
            break;

        case 1: // multiplex search
            itsSeqNoTxtLabel.setText(MenuBundle.getValue("MULTIPLEX_ON_SEQS"));
            itsSeqNumLabel.setText("");
            itsAccNoLabel.setText("");
            // The list is built once; formateStr never returns an empty string, so later ticks
            // reuse the cached text even if the model's array changes.
            if (itsAccNoStrArr.length() == 0) {
                itsAccNoStrArr = formateStr(itsSearchProgressModel.getAccNoArr
                    ());
            }
            // Rewritten on every multiplex tick, so text set through setSeqNoLbl or
            // setMultiplexingLbl is overwritten while the process type is 1.
            itsAccessionTxtLbl.setText(itsAccNoStrArr);
            break;
        }
    }

    /**
     * Skips null entries, appends each other entry followed by ", ", then trims from the last
     * comma. {"A", null, "B"} gives " A, B, " and then " A, B". An all-null array gives just " ".
     */
    protected String formateStr(String[] pAccNoArr) {
        StringBuffer accStr = new StringBuffer(" ");
        for (int i = 0; i < pAccNoArr.length; i++) {
            if (pAccNoArr[i] != null) {
                accStr.append(new StringBuffer().append(pAccNoArr[i]).append(
                    ", ").toString());
            }
        }
        String formateStr = accStr.toString();
        int lastComma = formateStr.lastIndexOf(",");
        if (lastComma != -1)
            formateStr = formateStr.substring(0, lastComma);
        return formateStr;
    }

    /**
     * Sets the model's interrupt so the search can stop, then sets itsCanceled and closes the
     * window at once.
     */
    protected void cancelSearchProgress() {
        itsSearchProgressModel.setIntrupted();
        itsCanceled = true;
        close();
    }

    /**
     * Re-enables the parent frame and resets its status bar to READY before disposing. It runs
     * once on Cancel and again on the following timer tick.
     */
    protected void close() {
        itsParentFrame.setEnabled(true);
        itsParentFrame.getStatusBar().setStatusBarLbl(MSGBundle.getValue(
            "READY"));
        dispose();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to at least two digits. For
     * 3,725,000: hr = 1, min = 125,000 / 60,000 = 2 and sec = 5,000 / 1000 = 5, giving "01:02:05".
     * A negative value returns the "??:??:??" placeholder.
     */
    protected String formateTime(long pTimeDiff) {
        java.text.DecimalFormat decFormat = new java.text.DecimalFormat(
            "##00;-##00");

        StringBuffer result = new StringBuffer("??:??:??");
        if (pTimeDiff >= 0) {
            int hr = (int) pTimeDiff / MS_PER_HR;
            int min = (int) (pTimeDiff - hr * MS_PER_HR) / MS_PER_MIN;
            int sec = (int) (pTimeDiff - (min * MS_PER_MIN +
                                          hr * MS_PER_HR)) / 1000;
            // Replacing characters 0 to 10 removes the whole eight-character placeholder, so the
            // result is built from the hour digits onward.
            result.replace(0, 10, decFormat.format(hr));
            result.append(":");
            result.append(decFormat.format(min));
            result.append(":");
            result.append(decFormat.format(sec));
        }

        return result.toString();
    }

    /**
     * Builds a three-line message box. The first line counts processed items under a caption
     * chosen by analysis type and is empty for a type outside 0 to 3. The second line holds the
     * error count and model message. The third line holds the elapsed time since construction. The
     * dialog's title is the cancel title or the completion title.
     */
    private void displayEndMessage(boolean isCanceled) {
        String endTitle = itsSearchCompTitle;
        StringBuffer endMsg = new StringBuffer("");
        if (isCanceled) endTitle = itsSearchCancelTitle;

        String numSeqsProc = "";
        if (itsAnalysisType == 0) {
        numSeqsProc = new String(new StringBuffer().append(MenuBundle.
                getValue("SEQ_PROCESSED")).append(itsSearchProgressModel.
                getNumSeqsProcessed()).toString());
        } else if (itsAnalysisType == 1) {
            numSeqsProc = new String(new StringBuffer().append(MenuBundle.
                getValue("GENOME_SEQ_PROCESSED")).append(itsSearchProgressModel.
                getNumSeqsProcessed()).toString());
        } else if (itsAnalysisType == 2) {
            numSeqsProc = new String(new StringBuffer().append(MenuBundle.
                getValue("SUBSEQUENCE_SEQ_PROCESSED")).append(itsSearchProgressModel.
                getNumSeqsProcessed()).toString());
        } else if (itsAnalysisType == 3) {
            numSeqsProc = new String(new StringBuffer().append(MenuBundle.
                getValue("BASE_PROCESSED")).append(itsSearchProgressModel.
                getNumSeqsProcessed()).toString());
        }

        // The error line stays empty unless at least one error message was counted.
        if (itsSearchProgressModel.getNumErrorMsgs() > 0) {
            endMsg.append(new StringBuffer().append(itsSearchProgressModel.
                getNumErrorMsgs()).append(" ")
                          .append(itsSearchProgressModel.getMessage()).toString());
        }

        Date dnow = new Date();
        long timeElapsed = dnow.getTime() - itsStartTime;

        // Elapsed total time, formatted the same way as the running estimate.
        String totalTime = new String(new StringBuffer().append(MenuBundle.
            getValue("ESTIMATED TIME")).append(formateTime(timeElapsed)).toString());
        Object[] options = { "OK" };
        final String[] msg = {
            numSeqsProc, endMsg.toString(), totalTime};
        JOptionPane.showOptionDialog(itsParentFrame, msg, endTitle,
                                     JOptionPane.YES_NO_OPTION,
                                     JOptionPane.INFORMATION_MESSAGE, null,
                                     options, options[0]);
    }

    public Timer getTimer() {
        return itsTimer;
    }

    public void setInitialTimerDelay(int pIniDelay) {
        itsTimer.setInitialDelay(pIniDelay);
        return;
    }

    public void setTimerDelay(int pDelay) {
        itsTimer.setDelay(pDelay);
        return;
    }

    public void setNoResultLblText(String pNoHitsText) {
        itsNoResultLbl.setText(pNoHitsText);
        return;
    }

    /**
     * setSeqSearchedLbl and setMultiplexingLbl both change the same sequence caption label; they
     * need the labels built by a constructor.
     */
    public void setSeqSearchedLbl(String pSeqNumText) {
        itsSeqNoTxtLabel.setText(pSeqNumText);
        return;
    }

    /**
     * Changes the accession caption, not the accession value shown beside it.
     */
    public void setSeqNoLbl(String pAccessNoText) {
        itsAccessionTxtLbl.setText(pAccessNoText);
        return;
    }

    public void setTimerRemainingLbl(String pTimeRemainingText) {
        itsTimeRemainLbl.setText(pTimeRemainingText);
        return;
    }

    public void setMultiplexingLbl(String pMutiplexText) {
        itsSeqNoTxtLabel.setText(pMutiplexText);
        return;
    }

    public void setSearchCompTitle(String pTitle) {
        itsSearchCompTitle = pTitle;
        return;
    }

    public void setSearchCancelTitle(String pTitle) {
        itsSearchCancelTitle = pTitle;
        return;

    }

    public void setDlgTitle(String pTitle) {
        setTitle(pTitle);
        return;
    }

    /***** Abstract methods implimentation *****/
    public void closeDialog() {
    }

    /**
     * Returns null, so the dialog reports no initiating component.
     */
    public Component getIntiatorComponent() {
        return null;
    }

    //Timer listener
    protected class TimerListener implements ActionListener {

        /**
         * Fields of the listener itself, kept across ticks; itsOldPrgValue starts at 0, so the
         * first nonzero progress value triggers an estimate.
         */
        boolean itsCancel;
        int itsNewPrgValue;
        int itsOldPrgValue;

        public void actionPerformed(ActionEvent evt) {

            // Snapshot of the flag so one tick decides its branch and its end-message title from
            // the same value.
            itsCancel = itsCanceled;
            if ( (!itsCancel) && (!itsSearchProgressModel.isDone())) {
                itsNewPrgValue = itsSearchProgressModel.getCurrentValue();
                // Only a changed progress value recomputes the estimate. The formula is elapsed ×
                // (max − current) / current. For example, 20,000 ms elapsed with max 100 and
                // current 25 gives 20,000 × 75 / 25 = 60,000, shown as "00:01:00".
                if (itsNewPrgValue != itsOldPrgValue) {
                    Date dnow = new Date();
                    itsRemainingTime = dnow.getTime() - itsStartTime;

                    //Caculating new remaining time.
                    itsRemainingTime *= (itsSearchProgressModel.getMaxValue() -
                                         itsNewPrgValue);
                    // At a current value of 0 the division is skipped, leaving elapsed × max.
                    if (itsNewPrgValue > 0) {
                        itsRemainingTime /= itsNewPrgValue;
                    }
                }
                // The labels are refreshed every tick even when the value is unchanged, with the
                // last estimate.
                itsOldPrgValue = itsNewPrgValue;
                updateProgressStatus(itsNewPrgValue,
                                     formateTime(itsRemainingTime));
            } else {
                // Reached when the user canceled or the model reports done; after a Cancel this
                // closes the already disposed window again.
                close();
                // The summary is shown only when the model's connection-off flag is false and the
                // model asks for an end message.
                if (!itsSearchProgressModel.getConnOff() &&
                    itsSearchProgressModel.isShowEndMsg()) {
                    displayEndMessage(itsCancel);
                }
                // Marks the model done and stops the timer, so no further ticks reach this branch.
                itsSearchProgressModel.setDone();
                itsTimer.stop();
            }
        }
    }
}
