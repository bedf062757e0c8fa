/*
 * Wizard page where the user picks the XML file to validate and the folder where the generated
 * remittance file will go. Each "..." button opens its own JFileChooser, set to accept only files
 * or only directories, and copies the chosen path into the matching text field. Cancelling a
 * dialog clears that field. validateContents stops the wizard from advancing until both the file
 * and the directory have text in their field and a selection in their chooser. The file is checked
 * first, so its message takes precedence.
 */
package br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML;

import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.ExtensionFileFilter;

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

public class VXLocalSaidaPage extends WizardPage{

    private JFileChooser fileChooser; //campo que armazena o endereço do caminho que o usuario selecionou para validação do XML
    private JTextField filePath; //campo que exibe o caminho selecionado para validação do XML
    /**
     * Directory counterpart of fileChooser and filePath, used to choose where the output file is
     * written.
     */
    private JFileChooser dirChooser;
    private JTextField dirPath;
    private JButton btnSelectFile; //campo que seleciona o XML para validação
    private JButton btnSelectDir;
    
    public VXLocalSaidaPage(){
        super();
        initComponents();
    }
    
    public static String getDescription() {
        return "Selecionar arquivos";
    }
    
    @Override
    protected String validateContents(Component cmpnt, Object o){
        // Both the visible text and the chooser's own selection must be present. Returning any
        // non-null message keeps the wizard on this page, and null lets it advance.
        if(ValidatorUtil.isEmpty(filePath.getText())){
            return "Um arquivo deve ser selecionado.";
        }else if(fileChooser.getSelectedFile()==null){
            return "Um arquivo deve ser selecionado.";
        }else if(ValidatorUtil.isEmpty(dirPath.getText())){
            return "Um diretório deve ser selecionado.";
            
        }else if(dirChooser.getSelectedFile()==null){
            return "Um diretório deve ser selecionado.";
        }
        return null;
    }
    
    private void initComponents()  {
        filePath = FieldFactory.text();
        // The component name is the key for this field's value in the wizard data. VXMensagensPage
        // and VXResult read it back as "filePath", so renaming it breaks them.
        filePath.setName("filePath");        
        filePath.setPreferredSize(new Dimension(800, 10));
        
        
        fileChooser = FieldFactory.fileChooser();
        fileChooser.setFileFilter(new ExtensionFileFilter("Arquivos (*.xml)", new String[] { "xml"})); //filtra apenas extensoes XML
        fileChooser.setName("fileChooser");
        
        btnSelectFile= FieldFactory.button("...");
        btnSelectFile.addActionListener(new ActionListener() {//ao clicar no botão ... chama o metodo para mostrar a janela openfile
            @Override
            public void actionPerformed(ActionEvent ae) {
                openFile();
            }
        });



        dirPath = FieldFactory.text();
        // Read back by VXResult under the key "dirPath", so the name must stay in step with that
        // lookup.
        dirPath.setName("dirPath");        
        dirPath.setPreferredSize(new Dimension(800, 10));
        
        
        dirChooser = FieldFactory.fileChooser();
        dirChooser.setName("dirChooser");
        
        btnSelectDir= FieldFactory.button("...");
        btnSelectDir.addActionListener(new ActionListener() {//ao clicar no botão ... chama o metodo para mostrar a janela de seleção de diretório
            @Override
            public void actionPerformed(ActionEvent ae) {
                openDir();
            }
        });
        
        // Two columns: the first is right-aligned and the second grows to take the remaining
        // width, with "fillx" stretching the page horizontally.
        setLayout(new MigLayout("fillx","[align right][grow]"));
        
        add(new JLabel("Arquivo que deseja validar:"), "split, span, gaptop 10");
        add(new JSeparator(), "growx, wrap, gaptop 10");
        add(new JLabel("Arquivo:"), "growx, wrap, gap 10");
        add(filePath,"growx, gap 10");
        add(btnSelectFile,"gap 10");
        
        add(new JSeparator(), "growx, wrap, gaptop 10");
        add(new JLabel("Diretório onde o arquivo de remessa será salvo:"), "split, span, gaptop 10");
        add(new JSeparator(), "growx, wrap, gaptop 10");
        add(new JLabel("Diretório:"), "growx, wrap, gap 10");
        add(dirPath,"growx, gap 10");
        add(btnSelectDir,"gap 10");
        
        
    }
    
    
//abre a janela Openfile do swing, onde o usuario pode selecionar o XML para a validação
    private void openFile() {
        // The mode is set each time, just before showing the dialog, so this chooser only returns
        // regular files.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (fileChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            // Any result other than approve, such as cancel, empties the field, which then makes
            // validateContents reject the page.
            filePath.setText(null);
        } else {
            filePath.setText(fileChooser.getSelectedFile().getPath());
        }
    }
    
    private void openDir() {
        // Only directories can be picked here, so the selected File is the output folder that
        // VXResult passes on together with the XML file.
        dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (dirChooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
            dirPath.setText(null);
        } else {
            dirPath.setText(dirChooser.getSelectedFile().getPath());
        }
    }
    
}
