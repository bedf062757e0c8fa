/*
 * Modal dialog with a TipoVinculo combo and start and end date pickers for a Servidor, laid out on
 * a scrollable panel. The constructor builds it in a fixed order: the base window and title panel,
 * then the fields, then the field grid, then the inherited buttons, then the legend. Later steps
 * use objects made by earlier ones. Callers fill and read the form through its getters and
 * setters, loading the combo list before selecting a type. Closing the dialog disposes it and
 * publishes a WindowClosed event carrying this form.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Servidor;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.view.model.TipoVinculoComboModel;

import com.toedter.calendar.JDateChooser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

public class VinculoCrudForm extends GenericCrudForm {

    /**
     * Kept only for callers through getServidor and setServidor; nothing in this form reads it.
     */
    private Servidor servidor;
    private ResourceBundle bundleMessages;
    protected ResourceBundle bundleImages;
    private JComboBox tipoVinculoCombo;
    private JDateChooser dataInicio;
    private JDateChooser dataFim;
    private JPanel panelItem;
    private JPanel panel;

    @Override
    public String getEntityName() {
        return "do Vínculo";
    }

    public VinculoCrudForm(Servidor servidor) {
        this.servidor = servidor;
        bundleMessages = ResourceBundleFactory.getMessagesBundle();
        bundleImages = ResourceBundleFactory.getImagesBundle();
        // Order matters: initialize creates panel, initializeFields creates the widgets, and
        // initializePanelItem adds those widgets to panel, so swapping these calls would meet null
        // fields.
        initialize();
        initializeFields();
        initializePanelItem();
        initializeButtons();

        // The whole content panel scrolls, so a dialog shrunk below its preferred size keeps every
        // field reachable.
        JScrollPane scroll = new JScrollPane(panel);
        scroll.setViewportBorder(null);

        add(scroll, BorderLayout.CENTER);

        // Added after the field grid so the mandatory-field legend lands below it in panel.
        inicializeLegenda();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent e) {
                // Runs once the dialog is first displayed, putting the cursor on the type combo.
                tipoVinculoCombo.requestFocus();
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // Fires when the window is disposed, which DISPOSE_ON_CLOSE does on a user close;
                // the form itself is the event payload so listeners can read its values.
                EventManager.fire(VinculoCrudForm.this, new AnnotationLiteral<WindowClosed>() {
                });
            }
        });

    }

    private void inicializeLegenda() {
        JPanel legenda = new JPanel();

        legenda.add(new JLabel(bundleMessages.getString("form.generic.legenda.obrigatorio")), BorderLayout.CENTER);

        panel.add(legenda, BorderLayout.SOUTH);
    }

    private void initialize() {
        setLayout(new BorderLayout());

        // Disposing rather than hiding is what makes windowClosed run, and with it the
        // WindowClosed event.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        setPreferredSize(InternalConfiguration.getItemContrachequeFormDimension());

        setResizable(true);
        // Being modal, showing the dialog blocks the caller until it is closed.
        setModal(true);

        setTitle(bundleMessages.getString("form.vinculo.title"));

        // fillx lets the content stretch horizontally; the title spans the full row and wraps, so
        // the next component starts on a new line.
        panel = new JPanel(new MigLayout("fillx"));
        JLabel titulo = new JLabel(bundleMessages.getString("form.vinculo.title"));
        titulo.setFont(Font.decode("Arial-BOLD-15"));
        titulo.setForeground(Color.DARK_GRAY);
        panel.add(titulo, "split, span, gaptop 10, wrap");
    }

    private void initializeFields() {
        tipoVinculoCombo = FieldFactory.combo();

        dataInicio = FieldFactory.date();
        dataFim = FieldFactory.date();
    }

    private void initializePanelItem() {
        // Two columns: labels right-aligned in the first, fields growing to fill the second; each
        // field's wrap ends its row.
        panelItem = new JPanel(new MigLayout("fillx", "[align right][grow]"));


        panelItem.add(new JLabel(bundleMessages.getString("form.vinculo.tipo.label")), "gap 10");
        panelItem.add(tipoVinculoCombo, "growx, wrap");

        panelItem.add(new JLabel(bundleMessages.getString("form.vinculo.inicio.label")), "gap 10");
        panelItem.add(dataInicio, "growx, wrap");

        panelItem.add(new JLabel(bundleMessages.getString("form.vinculo.fim.label")), "gap 10");
        panelItem.add(dataFim, "growx, wrap");

        panel.add(panelItem, "growx, wrap");

    }

    public TipoVinculo getTipoVinculo() {
        // Reads the selection from whatever model is current, so after setListComboTipo it
        // reflects the new model.
        return (TipoVinculo) tipoVinculoCombo.getModel().getSelectedItem();
    }

    public void setTipoVinculo(TipoVinculo tipo) {
        tipoVinculoCombo.getModel().setSelectedItem(tipo);
    }

    public void setServidor(Servidor servidor) {
        this.servidor = servidor;
    }

    public Servidor getServidor() {
        return this.servidor;
    }

    public Date getDataInicio() {
        return dataInicio.getDate();
    }

    public void setDataInicio(Date dataInicio) {
        this.dataInicio.setDate(dataInicio);
    }

    public Date getDataFim() {
        return dataFim.getDate();
    }

    public void setDataFim(Date dataFim) {
        this.dataFim.setDate(dataFim);
    }

    public void setDeleteActionDisabled() {
        // buttonDelete is inherited from GenericCrudForm.
        buttonDelete.setEnabled(false);
    }

    public void setDeleteActionEnabled() {
        buttonDelete.setEnabled(true);
    }

    public void setListComboTipo(List<TipoVinculo> list) {
        // Each call installs a brand-new model, so a selection made earlier with setTipoVinculo is
        // lost; load the list first, then select.
        TipoVinculoComboModel model = new TipoVinculoComboModel();
        model.setList(list);
        tipoVinculoCombo.setModel(model);
    }

}
