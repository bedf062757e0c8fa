/*
 * Builds the application's menu bar of four menus: main, import, registers and help. Each label is
 * looked up in the messages bundle at build time. Each click fires an event through EventManager,
 * either a bare event object or a fresh domain instance paired with a CDI qualifier literal naming
 * the request. The menus are filled first and attached to the bar only at the end. The search,
 * create, generate, import, validate and exit requests are fired with the same payload and
 * qualifier from ToolBarFactory's buttons.
 */
package br.gov.rn.tce.siai.dp.coleta.factory;

import br.gov.rn.tce.siai.dp.coleta.Startup;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListAll;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ShowAbout;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.CreateFileRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ExitApplication;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ImportRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Searched;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ValidateXMLRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ViewRequired;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBarFactory {

    /**
     * Fetched once in the constructor; every getString call in build throws
     * MissingResourceException if a key is absent, so one missing label makes the whole build fail
     * rather than one item.
     */
    private ResourceBundle messagesBundle;

    public MenuBarFactory() {
        this.messagesBundle = ResourceBundleFactory.getMessagesBundle();
    }

    public JMenuBar build() {

        JMenuBar jmBar = new JMenuBar();

        // The main menu holds search, the UG configuration, the two creation items, generate and
        // validate, then exit after a separator.
        JMenu jmPrincipal = new JMenu(messagesBundle.getString("menubar.menu.principal"));

        /**
         * Buscar
         */
        JMenuItem jmiBuscar = new JMenuItem(messagesBundle.getString("menubar.menu.principal.buscar"));
        jmPrincipal.add(jmiBuscar);
        // Listeners can be added after the item is placed in its menu, since nothing fires until
        // the user clicks.
        jmiBuscar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // AnnotationLiteral is abstract and reads its annotation type from the subclass,
                // so the trailing {} that creates an anonymous subclass is required; each click
                // also builds a new Remessa as the payload.
                EventManager.fire(new Remessa(), new AnnotationLiteral<Searched>() {});
            }
        });
        
        /**
         * Cadastrar configuração UG
         */
        JMenuItem jmiCadastrarUG = new JMenuItem(messagesBundle.getString("menubar.menu.principal.configUnidadeGestora"));
        jmPrincipal.add(jmiCadastrarUG);
        jmiCadastrarUG.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Uses ViewRequired, the same qualifier as every register item below, so for these
                // requests the payload type is what tells them apart.
                EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        /**
         * Criar Nova Folha de Pagamento
         */
        JMenuItem jmiCriarFolha = new JMenuItem(messagesBundle.getString("menubar.menu.principal.folha.criar"));
        jmPrincipal.add(jmiCriarFolha);
        jmiCriarFolha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Creating a folha fires a FolhaPagamento with RemessaNew, while the quadro item
                // below uses NewRequired, so the two creation requests differ in qualifier as well
                // as payload.
                EventManager.fire(new FolhaPagamento(), new AnnotationLiteral<RemessaNew>() {});
            }

        });
        
        /**
         * Criar Novo Quadro de Pessoal
         */
        JMenuItem jmiCriarQuadro = new JMenuItem(messagesBundle.getString("menubar.menu.principal.quadro.criar"));
        jmPrincipal.add(jmiCriarQuadro);
        jmiCriarQuadro.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                EventManager.fire(new QuadroFuncional(), new AnnotationLiteral<NewRequired>() {});
            }

        });

        /**
         * Gerar o arquivo XML
         */
        JMenuItem jmiGerar = new JMenuItem(messagesBundle.getString("menubar.menu.principal.gerar"));
        jmPrincipal.add(jmiGerar);
        jmiGerar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Search, generate, validate and import all send a new Remessa, so only the
                // qualifier tells these four requests apart.
                EventManager.fire(new Remessa(), new AnnotationLiteral<CreateFileRequired>() {});
            }
        });
        
        
        /**
         * Validar o arquivo XML
         */
        JMenuItem jmiValidarXml = new JMenuItem(messagesBundle.getString("menubar.menu.principal.validarXml"));
        jmPrincipal.add(jmiValidarXml);
        jmiValidarXml.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EventManager.fire(new Remessa(), new AnnotationLiteral<ValidateXMLRequired>() {});
            }
        });

        // Sets exit apart from the working items above it.
        jmPrincipal.addSeparator();

        /**
         * Sair da aplicação
         */
        JMenuItem jmiSair = new JMenuItem(messagesBundle.getString("menubar.menu.principal.sair"));
        jmPrincipal.add(jmiSair);
        jmiSair.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Exit sends a new Startup instance with the ExitApplication qualifier instead of
                // ending the program here, so shutdown depends on whatever observes that event.
                EventManager.fire(new Startup(), new AnnotationLiteral<ExitApplication>() {});
            }
        });

        /**
         * Menu importação de Remessas
         */
        JMenu jmImportar = new JMenu(messagesBundle.getString("menubar.menu.importar"));

        // Import is a top-level menu of its own with a single item.
        JMenuItem jmiImportarXml = new JMenuItem(messagesBundle.getString("menubar.menu.importar.xml"));
        jmImportar.add(jmiImportarXml);
        jmiImportarXml.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EventManager.fire(new Remessa(), new AnnotationLiteral<ImportRequired>() {});
            }
        });

        /**
         * Menu cadastro de entidades
         */
        JMenu jmCadastros = new JMenu(messagesBundle.getString("menubar.menu.cadastros"));

        // Each register item below fires a new instance of its domain type with ViewRequired;
        // adding a register means one more item of this shape plus its label key in the messages
        // bundle.
        JMenuItem jmiEscolaridade = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.escolaridade"));
        jmCadastros.add(jmiEscolaridade);
        jmiEscolaridade.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new Escolaridade(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        JMenuItem jmiEstadoCivil = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.estadoCivil"));
        jmCadastros.add(jmiEstadoCivil);
        jmiEstadoCivil.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new EstadoCivil(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        JMenuItem jmiFormaIngresso = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.formaIngresso"));
        jmCadastros.add(jmiFormaIngresso);
        jmiFormaIngresso.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new FormaIngresso(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        JMenuItem jmiRegimeJuridico = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.regimeJuridico"));
        jmCadastros.add(jmiRegimeJuridico);
        jmiRegimeJuridico.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new RegimeJuridico(), new AnnotationLiteral<ViewRequired>() {});
            }
        });
        
        JMenuItem jmiSituacaoFuncional = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.situacaoFuncional"));
        jmCadastros.add(jmiSituacaoFuncional);
        jmiSituacaoFuncional.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new SituacaoFuncional(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        JMenuItem jmiTipoPensao = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.tipoPensao"));
        jmCadastros.add(jmiTipoPensao);
        jmiTipoPensao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new TipoPensao(), new AnnotationLiteral<ViewRequired>() {});
            }
        });
        
        JMenuItem jmiTipoFolha = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.tipoFolha"));
        jmCadastros.add(jmiTipoFolha);
        jmiTipoFolha.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new TipoFolha(), new AnnotationLiteral<ViewRequired>() {});
            }
        });
        
        JMenuItem jmiTipoVinculo = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.tipoVinculo"));
        jmCadastros.add(jmiTipoVinculo);
        jmiTipoVinculo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new TipoVinculo(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        JMenuItem jmiTipoItem = new JMenuItem(messagesBundle.getString("menubar.menu.cadastros.tipoItemContracheque"));
        jmCadastros.add(jmiTipoItem);
        jmiTipoItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new TipoItemContracheque(), new AnnotationLiteral<ViewRequired>() {});
            }
        });

        /**
         * Menu Ajuda
         */
        JMenu jmSobre = new JMenu(messagesBundle.getString("menubar.menu.ajuda"));
        JMenuItem jmiManual = new JMenuItem(messagesBundle.getString("menubar.menu.ajuda.manual"));
        jmSobre.add(jmiManual);
        jmiManual.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new ListAll());
            }
        });

        /**
         * Acerca de
         */
        JMenuItem jmiSobre = new JMenuItem(messagesBundle.getString("menubar.menu.ajuda.sobre"));
        jmSobre.add(jmiSobre);
        jmiSobre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                // Fires a bare ShowAbout event with no qualifier, using the single-argument form
                // of fire.
                EventManager.fire(new ShowAbout());
            }
        });

        // The add order fixes the left-to-right order on the bar: main, import, registers, help.
        jmBar.add(jmPrincipal);
        jmBar.add(jmImportar);
        jmBar.add(jmCadastros);
        jmBar.add(jmSobre);

        return jmBar;
    }

}
