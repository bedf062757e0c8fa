package br.gov.rn.tce.siai.dp.coleta.view.wizards.validarXML;

import br.gov.frameworkdemoiselle.message.Message;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidateXML;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

import org.netbeans.spi.wizard.WizardPage;

/**
 * Shows the schema validation result for the chosen XML and only lets the wizard go on when
 * validation returned no messages.
 */
public class VXMensagensPage extends WizardPage {

    private JTextArea txtArea;//campo que exibe a mensagem de erro ao validar o layout do XML
    private boolean xmlValido = false;//variavel de controle que indica se o XML está conforme

    public VXMensagensPage() {
        super();
        initComponents();
    }

    public static String getDescription() {
        return "Validação do Layout do XML";
    }

    @Override
    protected void renderingPage() {
        xmlValido = false;//quando a pagina é acessada a variavel de controle volta ao valor padrão False
        // Unboxing needs a Boolean here, and a null would throw NullPointerException. The type
        // page refuses to advance until one radio is selected.
        boolean importarFolha = (Boolean) getWizardData("radioFolhaPagamento");//guarda o valor do campo inserido na primeira pagina
        String filePath = (String) getWizardData("filePath");//guarda o valor do campo inserido na segunda pagina
        // This runs every time the page is shown, so going back and choosing another file or type
        // validates again. The reset above keeps an earlier success from letting a new, invalid
        // file through.
        List<Message> messages = ValidateXML.validate(filePath, importarFolha ? ValidateXML.SCHEMA_FOLHA_PAGAMENTO : ValidateXML.SCHEMA_QUADRO_FUNCIONAL);//valida o XML conforme o schema 
        if (ValidatorUtil.isEmpty(messages)) {
            xmlValido = true;//se a lista de erros xml vier vazia o XML esta no padrão
            txtArea.setText("Validação do layout do arquivo XML foi concluída com Sucesso. \nClique no botão 'Fim' para gerar o arquivo a ser enviado ao TCE/RN.");
        } else {
            txtArea.setText(MessagesUtil.messagesToString(messages));//se a lista de mensagens de erro vier preenchida, exibe a mensagem indicando o erro
        }
    }

    @Override
    protected String validateContents(Component cmpnt, Object o) {
        if (xmlValido) {
            return null;//XML valido, permite avançar
        } else {
            return "Existe um erro no layout do aquivo selecionado.";//ao retornar a mensagem o sistema não permite o acesso a outra pagina do wizard
        }
    }

    private void initComponents() {
        txtArea = FieldFactory.textarea();//cria o objeto area de texto
        txtArea.setEditable(false);//não permite que o usuario altere o texto em tempo de execução
        txtArea.setRows(20);//define o tamanho aparente da área de texto
        txtArea.setName("area");//nome do componente
        txtArea.setAutoscrolls(true);//ativa a barra de rolagem no elemento

        setLayout(new MigLayout("fillx", "[align right][grow]"));//cria o layout da tela que ocupa todo o espaço horizontal

        add(new JLabel("Validação do layout:"), "split, span, gaptop 10");//jlabel (texto) divide a tela e define o espaço do que vem abaixo
        add(new JSeparator(), "grow x, wrap, gaptop 10");//adiciona uma linha separadora, preenchendo a tela na horizontal 

        txtArea.setBorder(new EmptyBorder(5, 5, 5, 5));
        add(new JScrollPane(txtArea), "grow x, span");//cria a caixa de texto ao qual é atribuído a barra de rolagem

    }

}
