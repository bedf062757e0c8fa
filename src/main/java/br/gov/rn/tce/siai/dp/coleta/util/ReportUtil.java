package br.gov.rn.tce.siai.dp.coleta.util;

import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.awt.BorderLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JDialog;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.engine.export.JRPdfExporterParameter;
import net.sf.jasperreports.swing.JRViewer;

/** 
 *
 * Classe utilitária para Relatórios JasperReport
 */
public class ReportUtil {

	/**
	 * This is loaded once, when the class is first used, and shared by every report dialog.
	 */
	private static ResourceBundle bundleImages =  ResourceBundleFactory.getImagesBundle();

	/**
	 * Exibe o relatório lido do inputStream com os parâmetros definidos no map parametros.
	 * 
	 * @param inputStream Relatório compilado a ser preenchido
	 * @param parametros Map contendo a chave de um parâmetro e seu respectivo valor
	 * @param conexao JDBCConnection para tratar a conexão com o banco de dados na hora de gerar o relatório.
	 * @throws JRException
	 */
	public static void openReport(String titulo, InputStream inputStream, Map<String, Object> parametros, Connection conexao) throws JRException {
		// The connection is neither closed nor committed here, so it stays with the caller.
		JasperPrint print = JasperFillManager.fillReport(inputStream, parametros, conexao);
		
		ReportUtil.viewReportDialog(titulo, print);
	}
	
	/**
	 * Visualizar relatório em uma Dialog
	 * @param inputStream Relatório compilado a ser preenchido
	 * @param parametros Map contendo a chave de um parâmetro e seu respectivo valor
	 * @param datasource Fonte dos dados do relatório
	 * @throws JRException
	 */
	public static void openReport(String titulo, InputStream inputStream, Map<String, Object> parametros, JRDataSource datasource) throws JRException {
		JasperPrint print = JasperFillManager.fillReport(inputStream, parametros, datasource);
		ReportUtil.viewReportDialog(titulo, print);
	}
	
	public static void openReport(String titulo, String arquivoJasper, Map<String, Object> parametros, JRDataSource datasource) throws JRException {
		// The path is resolved from the classpath root through the class loader. A missing
		// resource makes getResourceAsStream return null, and that null is passed on to the fill.
		InputStream inputStream = IconUtil.class.getClassLoader().getResourceAsStream(arquivoJasper);
		openReport(titulo, inputStream, parametros, datasource);
	}
	
	/**
	 * The preferred size is set before pack so that pack uses it. Pack runs before centering so
	 * the final size is known. The dialog is modal, so setVisible blocks the caller until the
	 * viewer is closed.
	 */
	private static void viewReportDialog(String titulo, JasperPrint print) {
		JRViewer viewer = new JRViewer(print);
		JDialog janelaRelatorio = new JDialog();
		janelaRelatorio.setTitle(titulo);
		janelaRelatorio.setIconImage(IconUtil.getImage(bundleImages.getString("icon.application")));
		janelaRelatorio.setLayout(new BorderLayout());
		janelaRelatorio.setPreferredSize(InternalConfiguration.getJRViewerDimension());
		janelaRelatorio.setResizable(true);
		janelaRelatorio.setModal(true);
		janelaRelatorio.add(viewer, BorderLayout.CENTER);
		janelaRelatorio.pack();
		SwingUtil.center(janelaRelatorio);
		janelaRelatorio.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		janelaRelatorio.setVisible(true);
	}
	
	/**
	 * The whole PDF is exported to memory first. The target file is opened only after the export
	 * succeeds, so a failed export never creates or truncates it. An existing file at filePath is
	 * overwritten.
	 */
	public static void createPDF(String filePath, String jasper, Map<String, Object> parametros, JRDataSource datasource) throws JRException, IOException {
		InputStream inputStream = IconUtil.class.getClassLoader().getResourceAsStream(jasper);
		JasperPrint print = JasperFillManager.fillReport(inputStream, parametros, datasource);
		
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		export(print, outputStream);
		
		File file = new File(filePath);
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		try {
			outputStream.writeTo(fileOutputStream);
		} finally {
			fileOutputStream.close();
		}
		outputStream.close();
	}
	
	private static void export(JasperPrint print, ByteArrayOutputStream outputStream) throws JRException { 
		JRPdfExporter exporterPDF = new JRPdfExporter(); 
		exporterPDF.setParameter(JRPdfExporterParameter.JASPER_PRINT, print); 
		exporterPDF.setParameter(JRPdfExporterParameter.OUTPUT_STREAM, outputStream);
        exporterPDF.setParameter(JRPdfExporterParameter.IS_CREATING_BATCH_MODE_BOOKMARKS, Boolean.TRUE);
        // The page is exported without the report's own page margins.
        exporterPDF.setParameter(JRPdfExporterParameter.IGNORE_PAGE_MARGINS, Boolean.TRUE);
		exporterPDF.exportReport(); 
	}
	
}
