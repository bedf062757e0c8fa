/*
 * Modal Swing dialog for editing a Remessa of the quadro funcional kind. It has four tabs: general
 * data, two Responsavel blocks, and tables of Servidor and Pensionista. setRemessa copies the
 * model into the fields, and getRemessa writes the field values back into that same Remessa and
 * its two Responsavel objects. The buttons and window hooks do no work themselves; each fires a
 * qualified event through EventManager, with the form, the selected row or a new empty entity as
 * payload. The servidor and pensionista buttons start hidden and appear only through their two
 * visibility setters.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.PensionistaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ServidorNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Responsavel;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.component.JNumberField;
import br.gov.rn.tce.siai.dp.coleta.view.table.PensionistasTable;
import br.gov.rn.tce.siai.dp.coleta.view.table.ServidoresTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * A classe {@link QuadroFuncionalCrudForm} define a formulário
 * de cadastro de remessas do tipo quadro funcional.
 *
 */
public class QuadroFuncionalCrudForm extends GenericCrudForm {

    //model
    private Remessa remessa;
    /**
     * Both Responsavel fields stay null until setResponsavelGeral/setResponsavelEnvio or
     * setRemessa assigns them, and their getters write straight into whatever object is held here.
     */
    private Responsavel responsavelGeral;
    private Responsavel responsavelEnvio;

    // Tabs
    private JTabbedPane tabs;

    // fields
    private JNumberField ano;
    private JNumberField cpfResponsavelEnvio;
    private JTextField nomeResponsavelEnvio;
    private JTextField emailResponsavelEnvio;
    private JTextField telefoneResponsavelEnvio;
    private JNumberField cpfResponsavelGeral;
    private JTextField nomeResponsavelGeral;
    private JTextField emailResponsavelGeral;
    private JTextField telefoneResponsavelGeral;
    /**
     * Holds either Mes values or an empty String placeholder; getMes and setMes both depend on
     * that mix.
     */
    private JComboBox mesCombo;
    private JCheckBox retificacao;
    private JLabel tipoRemessaLabel;
    /**
     * Filled from the Remessa passed to the constructor; setRemessa later refreshes the type label
     * but not this one.
     */
    private JLabel orgaoLabel;

    // Paineis
    private JPanel panelGeral;
    private JPanel panelServidores;
    private JPanel panelPensionistas;
    private JPanel panelResponsaveis;

    /**
     * Filled through setListServidores/setListPensionistas; the edit buttons read their current
     * selection when clicked.
     */
    private ServidoresTable tableServidores;
    private PensionistasTable tablePensionistas;

    /**
     * Created in initializeButtons and hidden there; they show only after the visibility setters
     * are called with true.
     */
    private JButton btnNewServidor;
    private JButton btnEditServidor;
    private JButton btnRefreshServidor;
    private JButton btnNewPensionista;
    private JButton btnEditPensionista;
    private JButton btnRefreshPensionista;


    /* (non-Javadoc)
     * @see br.gov.rn.tce.siai.dp.coleta.view.window.GenericCrudForm#getEntityName()
     */
    public String getEntityName() {
        return "da Remessa de Quadro Funcional";
    }

    /**
     * The remessa must be non-null and have an orgao and a tipoRemessa, because initializeFields
     * reads both while the tabs are built. The edit handlers refer to the tables, which
     * initializeTabbedPane creates after initializeButtons; this works because the tables are only
     * read when a button is clicked.
     */
    public QuadroFuncionalCrudForm(Remessa remessa) {
        this.remessa = remessa;

        initialize();
        initializeButtons();
        initializeTabbedPane();
        inicializeLegenda();

        // DISPOSE_ON_CLOSE from initialize() disposes the dialog on close, which delivers
        // windowClosed here; the WindowClosed event carries the form itself as payload.
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                ano.requestFocus();
            };

            public void windowClosed(WindowEvent e) {
                EventManager.fire(QuadroFuncionalCrudForm.this, new AnnotationLiteral<WindowClosed>() {
                });
            };

        });
    }

    /**
     * Adds a line about mandatory fields below the tabs, in the south region of the BorderLayout.
     */
    private void inicializeLegenda() {
        JPanel legenda = new JPanel();

        legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), "Center");

        this.add(legenda, BorderLayout.SOUTH);
    }

    /**
     * Modal, so showing the dialog blocks the caller until the dialog is closed.
     */
    private void initialize() {
        setLayout(new BorderLayout());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setPreferredSize(InternalConfiguration.getRemessaFormDimension());
        setResizable(true);
        setModal(true);
        setTitle(bundleMessages.getString("form.quadro.title"));
    }

    /**
     * initializeFields must run before the tab builders, because they add those field components
     * to their panels. Tabs are added in the order geral, responsaveis, servidores, pensionistas.
     */
    private void initializeTabbedPane() {
        tabs = new JTabbedPane();

        initializeFields();
        initializeTabGeral();
        initializeTabResponsaveis();
        initializeTabServidores();
        initializeTabPensionistas();

        this.add(tabs, BorderLayout.CENTER);

        // The listener is added after the tabs. Adding the first tab already changes the selected
        // index from -1 to 0 and fires a change event, so this keeps that first selection from
        // sending a TabChanged event.
        tabs.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                // The payload is the selected panel. Only the servidores and pensionistas panels
                // carry their tab title as a component name; the other two have none.
                final Component tab = tabs.getSelectedComponent();

                if(tab != null) {
                    EventManager.fire(tab, new AnnotationLiteral<TabChanged>() { });
                }
            }
        });
    }

    /**
     * The orgao and tipoRemessa labels are read once, here, from the Remessa given to the
     * constructor.
     */
    private void initializeFields() {
        orgaoLabel = new JLabel(remessa.getOrgao().toString());
        tipoRemessaLabel = new JLabel(remessa.getTipoRemessa().toString());
        ano = FieldFactory.number();
        mesCombo = FieldFactory.comboMeses();
        retificacao = FieldFactory.checkbox();

        cpfResponsavelEnvio = FieldFactory.number();
        cpfResponsavelEnvio.setLimit(11);
        // The pattern has eleven zeros, which under DecimalFormat pads a number to at least eleven
        // digits, e.g. 1234 becomes 00000001234; together with the limit of 11 this fits an
        // eleven-digit CPF.
        cpfResponsavelEnvio.setNumberFormat(new DecimalFormat("#00000000000"));
        nomeResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.nome.hint"));
        emailResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.email.hint"));
        telefoneResponsavelEnvio = FieldFactory.richtext(bundleMessages.getString("form.responsavel.telefone.hint"));

        cpfResponsavelGeral = FieldFactory.number();
        cpfResponsavelGeral.setLimit(11);
        cpfResponsavelGeral.setNumberFormat(new DecimalFormat("#00000000000"));
        nomeResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.nome.hint"));
        emailResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.email.hint"));
        telefoneResponsavelGeral = FieldFactory.richtext(bundleMessages.getString("form.responsavel.telefone.hint"));
    }

    private void initializeTabGeral() {
        // Four columns: right-aligned label, growing field, a 20px gap, then a second label/field
        // pair. Every row here wraps after one pair, so only the first two columns are used.
        panelGeral = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));

        JLabel labelOrgao = new JLabel(bundleMessages.getString("form.quadro.orgao.label"));
        labelOrgao.setFont(Font.decode("Tahoma-BOLD-12"));
        panelGeral.add(labelOrgao, "gap 10, gaptop 10");
        panelGeral.add(orgaoLabel, "growx, wrap, gaptop 10");

        JLabel labelTipoRemessa = new JLabel(bundleMessages.getString("form.quadro.tipoRemessa.label"));
        labelTipoRemessa.setFont(Font.decode("Tahoma-BOLD-12"));
        panelGeral.add(labelTipoRemessa, "gap 10");
        panelGeral.add(tipoRemessaLabel, "growx, wrap");

        panelGeral.add(new JLabel(bundleMessages.getString("form.quadro.ano.label")), "gap 10");
        panelGeral.add(ano, "growx, wrap");

        panelGeral.add(new JLabel(bundleMessages.getString("form.quadro.mes.label")), "gap 10");
        panelGeral.add(mesCombo, "growx, wrap");

        panelGeral.add(new JLabel(bundleMessages.getString("form.quadro.retificacao.label")), "gap 10");
        panelGeral.add(retificacao, "growx, wrap");

        tabs.addTab(bundleMessages.getString("form.quadro.tab.geral.title"), panelGeral);
    }

    private void initializeTabResponsaveis() {
        panelResponsaveis = new JPanel(new MigLayout("fillx", "[align right][grow]20[align right][grow]"));

        JLabel labelRespGeral = new JLabel(bundleMessages.getString("form.responsavelGeral.separator.title"));
        labelRespGeral.setFont(Font.decode("Arial-BOLD-13"));
        // "split, span" puts the title and the separator in one cell across the whole row, and the
        // separator grows to fill the rest of the width.
        panelResponsaveis.add(labelRespGeral, "split, span, gaptop 10");
        panelResponsaveis.add(new JSeparator(), "growx, wrap, gaptop 10");
        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.cpf.label")), "gap 10");
        // The "!" makes 150px a fixed width, so the CPF field does not stretch like the text
        // fields.
        panelResponsaveis.add(cpfResponsavelGeral, "width 150px!, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.nome.label")), "gap 10");
        panelResponsaveis.add(nomeResponsavelGeral, "growx, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.email.label")), "gap 10");
        panelResponsaveis.add(emailResponsavelGeral, "growx, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.telefone.label")), "gap 10");
        panelResponsaveis.add(telefoneResponsavelGeral, "growx, wrap");

        JLabel labelRespEnvio = new JLabel(bundleMessages.getString("form.responsavelEnvio.separator.title"));
        labelRespEnvio.setFont(Font.decode("Arial-BOLD-13"));
        // The larger top gap of 50 sets the sending-responsible block apart from the general one
        // above.
        panelResponsaveis.add(labelRespEnvio, "split, span, gaptop 50");
        panelResponsaveis.add(new JSeparator(), "growx, wrap, gaptop 50");
        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.cpf.label")), "gap 10");
        panelResponsaveis.add(cpfResponsavelEnvio, "width 150px!, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.nome.label")), "gap 10");
        panelResponsaveis.add(nomeResponsavelEnvio, "growx, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.email.label")), "gap 10");
        panelResponsaveis.add(emailResponsavelEnvio, "growx, wrap");

        panelResponsaveis.add(new JLabel(bundleMessages.getString("form.responsavel.telefone.label")), "gap 10");
        panelResponsaveis.add(telefoneResponsavelEnvio, "growx, wrap");

        tabs.addTab(bundleMessages.getString("form.quadro.tab.responsaveis.title"), panelResponsaveis);
    }

    private void initializeTabServidores() {
        // A single growing column, so the table takes the full width of the tab.
        panelServidores = new JPanel(new MigLayout("fillx", "[grow]"));
        panelServidores.setName(bundleMessages.getString("form.quadro.tab.servidores.title"));
        tableServidores = new ServidoresTable();
        panelServidores.add(tableServidores, "growx");

        tabs.addTab(bundleMessages.getString("form.quadro.tab.servidores.title"), panelServidores);
    }

    private void initializeTabPensionistas() {
        panelPensionistas = new JPanel(new MigLayout("fillx", "[grow]"));
        panelPensionistas.setName(bundleMessages.getString("form.quadro.tab.pensionistas.title"));
        tablePensionistas = new PensionistasTable();
        panelPensionistas.add(tablePensionistas, "growx");

        tabs.addTab(bundleMessages.getString("form.quadro.tab.pensionistas.title"), panelPensionistas);
    }

    public void setListPensionistas(List<Pensionista> pensionistas) {
        tablePensionistas.setPensionistas(pensionistas);
    }

    public void setListServidores(List<Servidor> servidores) {
        tableServidores.setServidores(servidores);
    }

    public int getAno() {
        // Integer.valueOf parses the field text. Empty or non-integer text throws
        // NumberFormatException, which getRemessa passes on to its caller.
        return Integer.valueOf(ano.getText());
    }

    public void setAno(final int ano) {
        this.ano.setText(String.valueOf(ano));
    }

    /**
     * The empty String placeholder that setMes(null) selects yields 0; any other selection is cast
     * to Mes and its value returned.
     */
    public Integer getMes() {
        if (mesCombo.getSelectedItem() instanceof String) {
            return 0;
        }
        return ((Mes)mesCombo.getSelectedItem()).getValue();
    }

    /**
     * null selects the placeholder. A positive mes picks Mes.values()[mes-1], so 3 picks index 2.
     * A mes of 0 picks index 0, the same entry as 1. A negative mes, or one above the number of
     * Mes constants, throws ArrayIndexOutOfBoundsException.
     */
    public void setMes(final Integer mes) {
        if (mes == null) {
            mesCombo.getModel().setSelectedItem("");
        }
        else {
            mesCombo.getModel().setSelectedItem(Mes.values()[(mes > 0) ? mes-1 : mes]);
        }
    }

    /**
     * Encodes the checkbox as 'S' for checked and 'N' for unchecked.
     */
    public char getRetificacao() {
        return (retificacao.isSelected()) ? 'S' : 'N';
    }

    public void setRetificacao(final char retificacao) {
        // Only an uppercase 'S' checks the box; any other char, lowercase 's' included, clears it.
        this.retificacao.setSelected(retificacao == 'S' );
    }

    /**
     * Changes only the label text; getUnidadeGestora still returns the remessa's own orgao.
     */
    public void setUnidadeGestora(Unidade unidade) {
        orgaoLabel.setText(unidade.toString());
    }

    public Unidade getUnidadeGestora() {
        return remessa.getOrgao();
    }

    /**
     * Writes the field values into the Remessa held since the constructor or the last setRemessa
     * and returns that same instance. The year is parsed first, so a bad year throws before the
     * remessa is changed at all. Later steps can still fail after ano and mes are set: the
     * responsavel getters dereference their fields, which are null until a setter or setRemessa
     * has run.
     */
    public Remessa getRemessa() {
        remessa.setAno(getAno());
        remessa.setMes(getMes());
        remessa.setRetificacao(getRetificacao());
        remessa.setResponsavelEnvio(getResponsavelEnvio());
        remessa.setResponsavelGeral(getResponsavelGeral());

        return remessa;
    }

    /**
     * A null argument is replaced with a new Remessa, so the setters below always have an object
     * to read. The orgao label is not updated here.
     */
    public void setRemessa(Remessa remessa) {
        if (remessa == null) {
            remessa = new Remessa();
        }
        this.remessa = remessa;

        setAno(remessa.getAno());
        setMes(remessa.getMes());
        setRetificacao(remessa.getRetificacao());
        setResponsavelEnvio(remessa.getResponsavelEnvio());
        setResponsavelGeral(remessa.getResponsavelGeral());
        tipoRemessaLabel.setText(remessa.getTipoRemessa().getDescricao());
    }

    /**
     * Copies the four field texts into the held responsavelEnvio and returns it. That object must
     * first have been assigned by setResponsavelEnvio, directly or through setRemessa; until then
     * the field is null.
     */
    public Responsavel getResponsavelEnvio() {
        responsavelEnvio.setCpf(cpfResponsavelEnvio.getText());
        responsavelEnvio.setNome(nomeResponsavelEnvio.getText());
        responsavelEnvio.setEmail(emailResponsavelEnvio.getText());
        responsavelEnvio.setTelefone(telefoneResponsavelEnvio.getText());

        return responsavelEnvio;
    }

    public void setResponsavelEnvio(Responsavel responsavel) {
        // Replacing null with a new Responsavel gives the getter an object to fill. A non-null
        // argument is kept as it is, so the getter later changes the caller's own instance.
        if (responsavel == null) {
            responsavel = new Responsavel();
        }
        this.responsavelEnvio = responsavel;

        cpfResponsavelEnvio.setText(responsavel.getCpf());
        nomeResponsavelEnvio.setText(responsavel.getNome());
        emailResponsavelEnvio.setText(responsavel.getEmail());
        telefoneResponsavelEnvio.setText(responsavel.getTelefone());
    }

    /**
     * Same pattern as getResponsavelEnvio: it fills and returns the held responsavelGeral, which
     * setResponsavelGeral or setRemessa must have assigned first.
     */
    public Responsavel getResponsavelGeral() {
        responsavelGeral.setCpf(cpfResponsavelGeral.getText());
        responsavelGeral.setNome(nomeResponsavelGeral.getText());
        responsavelGeral.setEmail(emailResponsavelGeral.getText());
        responsavelGeral.setTelefone(telefoneResponsavelGeral.getText());

        return responsavelGeral;
    }

    public void setResponsavelGeral(Responsavel responsavel) {
        // A null argument is replaced with a new Responsavel; a non-null one is kept, and
        // getResponsavelGeral later writes into it.
        if (responsavel == null) {
            responsavel = new Responsavel();
        }
        this.responsavelGeral = responsavel;

        cpfResponsavelGeral.setText(responsavel.getCpf());
        nomeResponsavelGeral.setText(responsavel.getNome());
        emailResponsavelGeral.setText(responsavel.getEmail());
        telefoneResponsavelGeral.setText(responsavel.getTelefone());
    }

    /**
     * super.initializeButtons runs first because the inserts below at index 2 upward need at least
     * two components already on the toolbar. Container.add throws IllegalArgumentException for an
     * index past the current count. Each insert goes at the next index, so the order after the
     * inherited buttons is: new servidor, edit servidor, new pensionista, edit pensionista,
     * refresh servidor, refresh pensionista.
     */
    protected void initializeButtons() {
        super.initializeButtons();

        // Criando o botão de incluir um servidor
        btnNewServidor = new JButton(bundleMessages.getString("form.quadro.button.text.novoServidor"));
        btnNewServidor.setIcon(IconUtil.getImageIcon(bundleImages.getString("servidor.button.icon.new")));
        btnNewServidor.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnNewServidor, 2);
        btnNewServidor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // The payload is the form itself, not a Servidor; the new-pensionista button below
                // does the same with a different qualifier.
                EventManager.fire(QuadroFuncionalCrudForm.this, new AnnotationLiteral<ServidorNew>() {
                });
            }
        });

        // Criando o botão de editar um servidor
        btnEditServidor = new JButton(bundleMessages.getString("form.quadro.button.text.editarServidor"));
        btnEditServidor.setIcon(IconUtil.getImageIcon(bundleImages.getString("servidor.button.icon.edit")));
        btnEditServidor.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnEditServidor, 3);
        btnEditServidor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Fires only when ValidatorUtil reports a selection. The selected Servidor is read
                // again as the event payload.
                if (ValidatorUtil.isNotEmpty(tableServidores.getSelected())) {
                    EventManager.fire(tableServidores.getSelected(), new AnnotationLiteral<EditRequired>() {
                    });
                }
            }
        });

        // Criando o botão de incluir um pensionista
        btnNewPensionista = new JButton(bundleMessages.getString("form.quadro.button.text.novoPensionista"));
        btnNewPensionista.setIcon(IconUtil.getImageIcon(bundleImages.getString("pensionista.button.icon.new")));
        btnNewPensionista.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnNewPensionista, 4);
        btnNewPensionista.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                EventManager.fire(QuadroFuncionalCrudForm.this, new AnnotationLiteral<PensionistaNew>() {
                });
            }
        });

        // Criando o botão de editar um pensionista
        btnEditPensionista = new JButton(bundleMessages.getString("form.quadro.button.text.editarPensionista"));
        btnEditPensionista.setIcon(IconUtil.getImageIcon(bundleImages.getString("pensionista.button.icon.edit")));
        btnEditPensionista.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnEditPensionista, 5);
        btnEditPensionista.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same pattern as the servidor edit button: nothing happens without a selected
                // row, and otherwise the selected Pensionista becomes the payload.
                if (ValidatorUtil.isNotEmpty(tablePensionistas.getSelected())) {
                    EventManager.fire(tablePensionistas.getSelected(), new AnnotationLiteral<EditRequired>() {
                    });
                }
            }
        });

        // Criando o botão de recarregar a lista de servidores
        btnRefreshServidor = new JButton(bundleMessages.getString("button.text.refresh"));
        btnRefreshServidor.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
        btnRefreshServidor.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnRefreshServidor, 6);
        btnRefreshServidor.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // The payload is a new, empty Servidor; its type is the only thing that sets this
                // RefreshList event apart from the one the pensionista refresh button fires.
                EventManager.fire(new Servidor(), new AnnotationLiteral<RefreshList>() {
                });
            }
        });

        // Criando o botão de recarregar a lista de pensionistas
        btnRefreshPensionista = new JButton(bundleMessages.getString("button.text.refresh"));
        btnRefreshPensionista.setIcon(IconUtil.getImageIcon(bundleImages.getString("button.icon.refresh")));
        btnRefreshPensionista.setForeground(InternalConfiguration.getDefaultButtonColor());
        toolbar.add(btnRefreshPensionista, 7);
        btnRefreshPensionista.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                EventManager.fire(new Pensionista(), new AnnotationLiteral<RefreshList>() {
                });
            }
        });

        // Both groups start hidden. They become visible only when a caller passes true to the
        // setters below.
        setVisibleButtonsPensionistas(false);
        setButtonsVisibleServidores(false);
    }

    public void setButtonsVisibleServidores(boolean visivel) {
        // The null check covers calls made before initializeButtons has run. The refresh button is
        // not checked, but it is created in the same method as the two checked buttons.
        if(btnNewServidor != null && btnEditServidor != null) {
            btnNewServidor.setVisible(visivel);
            btnEditServidor.setVisible(visivel);
            btnRefreshServidor.setVisible(visivel);
        }
    }

    public void setVisibleButtonsPensionistas(boolean visivel) {
        // Same guard as the servidor setter: it checks only the new and edit buttons, and the
        // refresh button is created alongside them.
        if(btnNewPensionista != null && btnEditPensionista != null) {
            btnNewPensionista.setVisible(visivel);
            btnEditPensionista.setVisible(visivel);
            btnRefreshPensionista.setVisible(visivel);
        }
    }
}
