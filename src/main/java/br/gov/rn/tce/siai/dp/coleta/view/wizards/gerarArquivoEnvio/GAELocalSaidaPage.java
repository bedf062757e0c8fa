/*
 * Wizard page where the user picks the output directory for the generated file. The '...' button
 * opens a directories-only chooser and copies the chosen path into the dirPath text field, or
 * clears the field on cancel. validateContents holds the wizard back until the field has text and
 * the chooser holds a selection. The field's name dirPath is the key that GAEResult later reads
 * from its settings map.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.gerarArquivoEnvio;

import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

public class GAELocalSaidaPage extends WizardPage {

    private JFileChooser chooser;
    private JTextField dirPath;
    private JButton btnSelectDir;
    private JLabel labMensagem;

    public GAELocalSaidaPage() {
        initComponents();
    }

    public static String getDescription() {
        return "Selecionar diretório";
    }

    protected String validateContents(Component component, Object value) {

        // A non-null return blocks progress and shows the message; null marks the page complete.
        // Both checks are made because the text and the chooser selection are tracked separately.
        if (ValidatorUtil.isEmpty(dirPath.getText())) {
            return "Um diretório deve ser selecionado.";
        }
        if (chooser.getSelectedFile() == null) {
            return "Um diretório deve ser selecionado.";
        }

        // Reached only when both checks pass, turning the status label into the instruction to
        // click Fim.
        labMensagem.setText("Clique no botão 'Fim' para gerar o arquivo que deverá ser enviado ao TCE/RN");

        return null;
    }

    protected void renderingPage() {
        // Restores the instruction when the page is shown again with a directory already chosen.
        if (chooser.getSelectedFile() != null && ValidatorUtil.isNotEmpty(dirPath.getText())) {
            labMensagem.setText("Clique no botão 'Fim' para gerar o arquivo que deverá ser enviado ao TCE/RN.");
        }
    }

    private void initComponents() {

        labMensagem = new JLabel();

        dirPath = FieldFactory.text();
        // The component name is the key under which the path reaches the settings map that
        // GAEResult reads.
        dirPath.setName("dirPath");
        dirPath.setPreferredSize(new Dimension(800, 10));
        chooser = FieldFactory.fileChooser();
        chooser.setName("chooser");

        btnSelectDir = FieldFactory.button("...");
        btnSelectDir.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                openFile();
            }
        });

        setLayout(new MigLayout("fillx", "[align right][grow]"));

        add(labMensagem, "growx, wrap, gaptop 10");
        add(new JLabel("Selecione o diretório onde deseja salvar o arquivo:"), "split, span, gaptop 10");
        add(new JSeparator(), "growx, wrap, gaptop 10");
        add(new JLabel("Diretório:"), "growx, wrap, gap 10");
        add(dirPath, "growx, gap 10");
        add(btnSelectDir, "gap 10");
    }

    private void openFile() {

        // Set on every open so the chooser accepts only directories, whatever FieldFactory
        // configured.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            // Cancel or error empties the field, which makes validateContents reject the page
            // again.
            dirPath.setText(null);
        } else {
            dirPath.setText(chooser.getSelectedFile().getPath());
        }
    }
}
