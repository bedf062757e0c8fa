/*
 * Builds a toolbar of seven icon-only buttons. Each button fires through EventManager the same
 * payload and qualifier pair as the matching item in MenuBarFactory's main and import menus. Icons
 * come from the images bundle fetched in the constructor, while the tooltips are literal
 * Portuguese strings, not bundle keys. Every button gets its foreground colour from
 * InternalConfiguration.
 */
package br.gov.rn.tce.siai.dp.coleta.factory;

import br.gov.rn.tce.siai.dp.coleta.Startup;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ExitApplication;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Searched;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ValidateXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ToolBarFactory {

    /**
     * Protected, so a subclass can read the same images bundle; a missing icon key makes getString
     * throw MissingResourceException and stops build.
     */
    protected ResourceBundle bundleImages;

    public ToolBarFactory() {
        this.bundleImages = ResourceBundleFactory.getImagesBundle();
    }

    public JToolBar build() {
        JToolBar toolbar = new JToolBar();
        // Sets a preferred height of 40 pixels; the zero width asks for no width of its own, so
        // the width comes from the container.
        toolbar.setPreferredSize(new Dimension(0, 40));

        //Buscar Remessas
        JButton btnBuscarRemessa = new JButton();
        // The button has no text, so the tooltip is the only wording the user sees for it.
        btnBuscarRemessa.setToolTipText("Buscar remessas cadastradas no sistema.");
        btnBuscarRemessa.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.buscar")));
        btnBuscarRemessa.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnBuscarRemessa);
        btnBuscarRemessa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                // Same pair as the menu's search item, a fresh Remessa with Searched; the
                // anonymous {} subclass lets AnnotationLiteral find its annotation type.
                EventManager.fire(new Remessa(), new AnnotationLiteral<Searched>() {});
            }
        });

        //Criar Nova Folha de Pagamento
        JButton btnNovaFolha = new JButton();
        btnNovaFolha.setToolTipText("Novo Cadastro de Folha de Pagamento");
        btnNovaFolha.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.folha.nova")));
        btnNovaFolha.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnNovaFolha);
        btnNovaFolha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                // New folha uses RemessaNew while new quadro below uses NewRequired, as in the
                // menu; changing a qualifier in only one factory makes the toolbar and the menu
                // send different requests.
                EventManager.fire(new FolhaPagamento(), new AnnotationLiteral<RemessaNew>() {});
            }
        });
        
        //Cadastro Funcional
        JButton btnNovoQuadro = new JButton();
        btnNovoQuadro.setToolTipText("Novo Cadastro Funcional de Servidores");
        btnNovoQuadro.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.quadro.nova")));
        btnNovoQuadro.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnNovoQuadro);
        btnNovoQuadro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new QuadroFuncional(), new AnnotationLiteral<NewRequired>() {});
            }
        });

        //Gerar arquivo de remessa
        JButton btnEnviarRemessa = new JButton("");
        // Unlike the others this button is built with an empty label rather than the no-argument
        // constructor; either way only the icon shows.
        btnEnviarRemessa.setToolTipText("Gerar arquivo de remessa para envio ao TCE");
        btnEnviarRemessa.setForeground(InternalConfiguration.getDefaultButtonColor());
        btnEnviarRemessa.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.gerar")));
        toolbar.add(btnEnviarRemessa);
        btnEnviarRemessa.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
               // Generating the file, importing and validating all send a new Remessa and differ
               // only by qualifier, as in the menu.
               EventManager.fire(new Remessa(), new AnnotationLiteral<CreateFileRequired>() {});
            }
        });
        
        // Importação dos dados em formato XML
        JButton btnImportarXML = new JButton();
        btnImportarXML.setToolTipText("Importar dados de arquivo em formato XML");
        btnImportarXML.setForeground(InternalConfiguration.getDefaultButtonColor());
        btnImportarXML.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.importarXml")));
        toolbar.add(btnImportarXML);
        btnImportarXML.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new Remessa(), new AnnotationLiteral<ImportRequired>() {});
            }
        });
        
        //Validar Remessa XML
        JButton btnValidarXML = new JButton();
        btnValidarXML.setToolTipText("Validar arquivo XML de remessa gerado por outro sistema.");
        btnValidarXML.setForeground(InternalConfiguration.getDefaultButtonColor());
        btnValidarXML.setIcon(IconUtil.getImageIcon(bundleImages.getString("toolbar.icon.validar")));
        toolbar.add(btnValidarXML);
        btnValidarXML.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new Remessa(), new AnnotationLiteral<ValidateXMLRequired>() {});
            }
        });

        //Sair do sistema
        JButton buttonSair = new JButton();
        buttonSair.setToolTipText("Sair do sistema.");
        buttonSair.setForeground(InternalConfiguration.getDefaultButtonColor());
        // The exit icon is read from the button.icon.exit key rather than a toolbar.icon key, so
        // it sits under a different prefix in the images bundle.
        buttonSair.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.exit")));
        toolbar.add(buttonSair);
        buttonSair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                // Same exit request as the menu, a fresh Startup with ExitApplication; nothing
                // here closes a window itself.
                EventManager.fire(new Startup(), new AnnotationLiteral<ExitApplication>() {});
            }
        });

        // Returned unattached, so the caller decides where the toolbar is placed.
        return toolbar;
    }

}
