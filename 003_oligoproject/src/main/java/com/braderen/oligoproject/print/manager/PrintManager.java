/*
 * Turns an AppReport into a PFDocument of pages and prints, previews or saves it. paginate reads
 * the report through BDReportAdapter. It places components down the page by moving the y position
 * in itsYPos and adding them to itsPageContents, the list of the current page. reserve starts a
 * new page whenever the next block would overlap the footer band. Footers are added only after all
 * the pages exist, so each one can show the total page count. paginate must run before print,
 * printPreview or getDocument, and updatePageFormat hands a new layout to PrintManagerClosure2
 * under a modal progress dialog.
 */
package com.braderen.oligoproject.print.manager;

import com.braderen.app.report.AppReport;
import com.braderen.common.general.data.ProgressBarModel;
import com.braderen.common.general.utility.ReportFileFilter;
import com.braderen.common.print.PrintBundle;
import com.braderen.common.print.data.OligoModel;
import com.braderen.common.print.data.TextAttributeModel;
import com.braderen.common.print.data.TextModel;
import com.braderen.oligoproject.FileBundle;
import com.braderen.oligoproject.app.PApplication;
import com.braderen.oligoproject.general.gui.TopFrame;
import com.braderen.oligoproject.print.control.BDReportAdapter;
import com.braderen.oligoproject.print.control.IReportAdapter;
import com.braderen.oligoproject.print.data.PFDocument;
import com.braderen.oligoproject.print.data.PFPage;
import com.braderen.oligoproject.print.data.PrintReportFooter;
import com.braderen.oligoproject.print.data.PrintReportHeader;
import com.braderen.oligoproject.print.data.TableData;
import com.braderen.oligoproject.print.gui.HeaderCellComponet;
import com.braderen.oligoproject.print.gui.OligoTextComponent;
import com.braderen.oligoproject.print.gui.PFPrintableComponent;
import com.braderen.oligoproject.print.gui.PlainTextComponent;
import com.braderen.oligoproject.print.gui.PrintPreviewDlg;
import com.braderen.oligoproject.print.gui.ReportTitleComponent;
import com.braderen.oligoproject.print.gui.SeqViewRectComponent;
import com.braderen.oligoproject.print.gui.TitleCellComponent;
import com.braderen.oligoproject.print.gui.ValueCellComponent;
import com.braderen.toolkit300.utility.ProgressDlg;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * Lays the report out into pages (paginate) and prints, previews and saves it.
 * Page contents are AbstractCellComponents placed relative to the imageable area.
 */
public class PrintManager {
	/**
	 * Shares of the 100-step report progress: [0] scales each of XMLExporter's five report
	 * sections (5 x 20 x 0.5 = 50), [1] the pagination (20); AbstractManager adds the last 30.
	 */
	public static float[] itsProgressFactor = {0.5f, 0.2f};
	TopFrame itsParentFrame;
	private AppReport itsAppReport;
	private PFDocument itsDocument;
	private PageFormat itsPageFormat;
	private List itsPageContents;
	/**
	 * Y offset from the top of the imageable area of the current page. newPage resets it to 0.
	 */
	private int itsYPos;

	/**
	 * Table cells are laid out six across. A header and its value cell stack to 2 x 32 = 64 points
	 * per table row.
	 */
	final int COLUMNS_PER_ROW = 6;
	final int CELL_HEIGHT = 32;
	final int LINE_HEIGHT = 14;
	final int FOOTER_HEIGHT = 20;
	/**
	 * Titles are bold 9-point on a bluish grey, headers bold 8-point on light grey, and values
	 * plain 8-point on white.
	 */
	final TextAttributeModel TITLE_MODEL = new TextAttributeModel(new Font("SansSerif", Font.BOLD, 9), Color.black, new Color(220, 220, 235));
	final TextAttributeModel HEADER_MODEL = new TextAttributeModel(new Font("SansSerif", Font.BOLD, 8), Color.black, new Color(235, 235, 235));
	final TextAttributeModel VALUE_MODEL = new TextAttributeModel(new Font("SansSerif", Font.PLAIN, 8), Color.black, Color.white);
	final Font TEXT_FONT = new Font("SansSerif", Font.PLAIN, 8);
	/**
	 * A monospaced font keeps the oligo letters evenly spaced in the sequence view.
	 */
	final Font OLIGO_FONT = new Font("Monospaced", Font.PLAIN, 8);

	public PrintManager(AppReport appReport, TopFrame parentFrame) {
		itsAppReport = appReport;
		itsParentFrame = parentFrame;
		// Starts from the printer job's default page. Landscape is used only when the report's
		// format is exactly "LandScape".
		itsPageFormat = PrinterJob.getPrinterJob().defaultPage();
		if (appReport != null && "LandScape".equals(appReport.getPageFormat()))
			itsPageFormat.setOrientation(PageFormat.LANDSCAPE);
	}

	/**
	 * Lays the report out for the current page format: header and sequence view on the first page,
	 * then one titled table per report section, the comments, and a footer on every page.
	 */
	public void paginate(ProgressBarModel prgBarModel) throws Exception {
		IReportAdapter adapter = new BDReportAdapter(itsAppReport);
		// The imageable width, truncated to whole points, is the width of every title, table and
		// frame.
		int width = (int) itsPageFormat.getImageableWidth();
		itsDocument = new PFDocument();
		// The first page has to exist before anything is added to itsPageContents.
		newPage();

		PrintReportHeader header = adapter.headerModel();
		itsPageContents.add(new ReportTitleComponent(new TextModel(TITLE_MODEL.getFont(), TITLE_MODEL.getForeColor(),
				TITLE_MODEL.getBackColor(), text(header.getReportTitle())), new Rectangle(0, 0, width, 22)));
		// Below the 22-point title. addText then adds 14 more, so the project line sits at 22 + 14
		// + 14 - 3 = 47, after a blank line.
		itsYPos = 22 + LINE_HEIGHT;
		addText(text(header.getProjectName()) + "    " + text(header.getSeqAccNo()) + "    " + text(header.getAuthor()), 0);

		List tables = adapter.getTableDataList();
		// The oligo position view comes before the report tables.
		addSequenceView(adapter.oligosPosModel(), adapter.getSeqLength(), width);
		for (int i = 0; i < tables.size(); i++)
			addTable((TableData) tables.get(i), width);
		String comments = adapter.getComments();
		if (comments != null && comments.trim().length() > 0) {
			addTableTitle("Comments", width);
			// Each comment line is placed separately with a 3-point indent, so long comments can
			// run onto further pages.
			String[] lines = comments.split("\n");
			for (int i = 0; i < lines.length; i++)
				addText(lines[i], 3);
		}

		PrintReportFooter footer = adapter.footerModel();
		// The footer text sits 4 points above the bottom, inside the FOOTER_HEIGHT band that
		// reserve keeps free.
		int footerY = (int) itsPageFormat.getImageableHeight() - 4;
		// Runs after layout, so the total is final. Page 2 of 5 reads "2 / 5".
		for (int i = 0; i < itsDocument.getTotalNo(); i++) {
			List contents = itsDocument.getPage(i).getPageContents();
			contents.add(new PlainTextComponent(new TextModel(TEXT_FONT, Color.black, Color.white,
					text(footer.getAppTag()) + "    " + text(footer.getDate()) + "    " + (i + 1) + " / " + itsDocument.getTotalNo()),
					new Point(0, footerY)));
		}
		// Pagination is worth 100 x 0.2 = 20 progress steps.
		prgBarModel.updateCurrentValue((int) (100 * itsProgressFactor[1]));
	}

	private void newPage() {
		itsPageContents = new ArrayList();
		// The page number is the count before adding, so pages are numbered from 0.
		itsDocument.addPage(new PFPage(itsPageContents, itsDocument.getTotalNo()));
		itsYPos = 0;
	}

	/** Starts a new page when the next height doesn't fit above the footer. */
	private void reserve(int height) {
		// With an imageable height of 720, the limit is 700; a 64-point table row at y 650 reaches
		// 714 and moves to a new page. A page that is still empty (y 0) takes any block, so a
		// block taller than a page does not start page after page.
		if (itsYPos + height > itsPageFormat.getImageableHeight() - FOOTER_HEIGHT && itsYPos > 0)
			newPage();
	}

	private void addText(String str, int x) {
		reserve(LINE_HEIGHT);
		itsYPos += LINE_HEIGHT;
		// The text is drawn 3 points above the new y, so it sits inside the line just reserved.
		itsPageContents.add(new PlainTextComponent(new TextModel(TEXT_FONT, Color.black, Color.white, str), new Point(x, itsYPos - 3)));
	}

	private void addTableTitle(String title, int width) {
		// The title and two cell rows, 20 + 64 = 84 points, are reserved together so a title is
		// never left alone at the bottom of a page.
		reserve(20 + 2 * CELL_HEIGHT);
		// A 6-point gap, an 18-point title bar, and 20 points of advance below it.
		itsYPos += 6;
		itsPageContents.add(new TitleCellComponent(text(title), new Rectangle(0, itsYPos, width, 18), TITLE_MODEL));
		itsYPos += 20;
	}

	/** One oligo a line, placed along the sequence by its start position, inside a frame. */
	private void addSequenceView(List oligos, int seqLength, int width) {
		if (oligos.size() == 0)
			return;
		// An off-screen 1x1 image supplies font metrics, so oligo widths can be measured without a
		// visible component.
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(OLIGO_FONT);
		addTableTitle("Oligo Positions", width);
		for (int i = 0; i < oligos.size(); i++) {
			OligoModel oligo = (OligoModel) oligos.get(i);
			OligoModel model = new OligoModel(OLIGO_FONT, Color.black, Color.gray, oligo);
			reserve(2 * LINE_HEIGHT + 4);
			// With a width of 500 and oligo text 100 wide, free is 360. An oligo starting at 500
			// of 1000 bases is then placed at x 180. The product is taken as a long so large
			// positions do not overflow. A zero sequence length puts the oligo at x 0.
			int free = width - metrics.stringWidth(text(oligo.getString())) - 40;
			int x = seqLength > 0 ? (int) ((long) free * oligo.getOligoStartPos() / seqLength) : 0;
			// The frame is 2 x 14 + 2 = 30 points tall, and each oligo takes 32 points of height.
			itsPageContents.add(new SeqViewRectComponent(new Rectangle(0, itsYPos, width, 2 * LINE_HEIGHT + 2)));
			// If the text is wider than the free space, a negative x is clamped to the left edge.
			itsPageContents.add(new OligoTextComponent(model, new Point(Math.max(x, 0), itsYPos + LINE_HEIGHT - 2), true, true, false, 0));
			itsYPos += 2 * LINE_HEIGHT + 4;
		}
	}

	/** Title, then rows of at most COLUMNS_PER_ROW header cells each above its value cells. */
	private void addTable(TableData table, int width) {
		addTableTitle(table.getTitle(), width);
		List headers = table.getHeadersList();
		// Integer division drops the remainder; a width of 451 gives 75-point cells and leaves 1
		// point unused.
		int cellWidth = width / COLUMNS_PER_ROW;
		// Headers are taken six at a time; 8 headers give one row of 6 and one of 2.
		for (int start = 0; start < headers.size(); start += COLUMNS_PER_ROW) {
			reserve(2 * CELL_HEIGHT);
			for (int i = start; i < Math.min(start + COLUMNS_PER_ROW, headers.size()); i++) {
				Rectangle headerRect = new Rectangle((i - start) * cellWidth, itsYPos, cellWidth, CELL_HEIGHT);
				Rectangle valueRect = new Rectangle((i - start) * cellWidth, itsYPos + CELL_HEIGHT, cellWidth, CELL_HEIGHT);
				// A units or value list that is shorter than the headers, or that holds null,
				// shows "na" in that cell.
				itsPageContents.add(new HeaderCellComponet(text((String) headers.get(i)), item(table.getUnitsList(), i), headerRect, HEADER_MODEL));
				itsPageContents.add(new ValueCellComponent(text(item(table.getValue1List(), i)), item(table.getValue2List(), i), valueRect, VALUE_MODEL));
			}
			itsYPos += 2 * CELL_HEIGHT;
		}
	}

	private String item(List list, int i) {
		return i < list.size() && list.get(i) != null ? (String) list.get(i) : "na";
	}

	private String text(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Prints every page; with showDialog the user first chooses the printer in the print dialog.
	 */
	public void print(boolean showDialog) {
		PrinterJob job = PrinterJob.getPrinterJob();
		Book book = new Book();
		for (int i = 0; i < itsDocument.getTotalNo(); i++)
			book.append(new PFPrintableComponent(itsDocument.getPage(i), itsPageFormat), itsPageFormat);
		job.setPageable(book);
		try {
			// With showDialog, nothing prints if the user cancels the print dialog.
			if (!showDialog || job.printDialog())
				job.print();
		} catch (Exception e) {
			// A failure is shown to the user rather than thrown.
			JOptionPane.showMessageDialog(itsParentFrame, e.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/** The preview dialog shows itself from its constructor. */
	public void printPreview() {
		new PrintPreviewDlg(this, FileBundle.getValue("PRINT_PREVIEW_HELP_INDEX"));
	}

	public PFDocument getDocument() {
		return itsDocument;
	}

	public PageFormat getPageFormat() {
		return itsPageFormat;
	}

	public TopFrame getTopFrame() {
		return itsParentFrame;
	}

	/** Saves the report as XML in a report file (.bdr) the user chooses. */
	public void saveReport() {
		JFileChooser chooser = new JFileChooser(System.getProperty("user.dir"));
		chooser.setFileFilter(new ReportFileFilter());
		// The chooser opens in the working directory with DEFAULT_REPORT_FILE as the proposed
		// name. Cancelling writes nothing.
		chooser.setSelectedFile(new File(FileBundle.getValue("DEFAULT_REPORT_FILE")));
		if (chooser.showSaveDialog(itsParentFrame) != JFileChooser.APPROVE_OPTION)
			return;
		try {
			// Writes the whole AppReport with a JAXB context built for its package, as indented
			// XML.
			Marshaller marshaller = JAXBContext.newInstance("com.braderen.app.report").createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(itsAppReport, chooser.getSelectedFile());
		} catch (Exception e) {
			JOptionPane.showMessageDialog(itsParentFrame, e.getLocalizedMessage(), PApplication.APP_TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Lays the report out again for the new page format while a progress dialog over the preview
	 * waits for it.
	 */
	public void updatePageFormat(PageFormat pageFormat, PrintPreviewDlg dlg) {
		// The new format is stored first, so the new layout is made for it.
		itsPageFormat = pageFormat;
		ProgressBarModel prgBarModel = new ProgressBarModel(0, 100);
		// A modal progress dialog with cancel disabled, so it cannot be closed before the layout
		// finishes.
		ProgressDlg prgDlg = new ProgressDlg(itsParentFrame, prgBarModel, PrintBundle.getValue("PRINT_PREVIEW_TITLE"), true);
		prgDlg.disableCancelBtn();
		// The worker must be started before showDlg, because the modal dialog blocks this thread
		// until it closes.
		new PrintManagerClosure2(this, prgBarModel).start();
		prgDlg.showDlg();
	}
}
