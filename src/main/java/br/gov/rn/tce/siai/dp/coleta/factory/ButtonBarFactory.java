/*
 * Builds a vertical bar of three toggle buttons whose clicks fire one of three list events (all,
 * opened, recorded) through EventManager. Labels come from the messages bundle and icons from the
 * images bundle, both fetched once in the constructor. The bar is wrapped in a scroll pane inside
 * a fixed-width panel, and that panel is what build returns.
 */
package br.gov.rn.tce.siai.dp.coleta.factory;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListAll;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListOpened;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListRecord;
import br.gov.rn.tce.siai.dp.coleta.util.IconUtil;

import com.l2fprod.common.swing.JButtonBar;
import com.l2fprod.common.swing.plaf.misc.IconPackagerButtonBarUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;

public class ButtonBarFactory {

    private ResourceBundle imagesBundle;
    private ResourceBundle messagesBundle;

    public ButtonBarFactory() {
        this.imagesBundle = ResourceBundleFactory.getImagesBundle();
        this.messagesBundle = ResourceBundleFactory.getMessagesBundle();
    }

    public JComponent build() {
        JButtonBar toolbar = new JButtonBar(JButtonBar.VERTICAL);
        // Putting all three toggles in one ButtonGroup keeps at most one selected, so the pressed
        // state shows which list was last asked for.
        ButtonGroup group = new ButtonGroup();

        toolbar.setUI(new IconPackagerButtonBarUI());

        JScrollPane scrollPane = new JScrollPane(toolbar);
        scrollPane.setAutoscrolls(true);

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(BorderLayout.CENTER, scrollPane);

        // Fixes the preferred width at 120 pixels; the zero height asks for no height of its own,
        // so the height comes from the container.
        panel.setPreferredSize(new Dimension(120, 0));

        //Botão - Remessas
        JToggleButton buttonAllRemessas = new JToggleButton(messagesBundle.getString("buttonbar.botao.todas"), IconUtil.getImageIcon(imagesBundle.getString("buttonbar.icon.todas")));
        toolbar.add(buttonAllRemessas);

        group.add(buttonAllRemessas);
        buttonAllRemessas.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                EventManager.fire(new ListAll());
            }
        });

        //Botão - Remessas Abertas
        JToggleButton buttonOpen = new JToggleButton(messagesBundle.getString("buttonbar.botao.abertas"), IconUtil.getImageIcon(imagesBundle.getString("buttonbar.icon.abertas")));
        toolbar.add(buttonOpen);

        group.add(buttonOpen);
        buttonOpen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                EventManager.fire(new ListOpened());
            }
        });

        // Botão - Remessas Gravadas
        JToggleButton buttonRecord = new JToggleButton((messagesBundle.getString("buttonbar.botao.gravadas")), IconUtil.getImageIcon(imagesBundle.getString("buttonbar.icon.gravadas")));
        toolbar.add(buttonRecord);

        group.add(buttonRecord);
        buttonRecord.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evento) {
                EventManager.fire(new ListRecord());
            }
        });

        // setSelected marks the button as pressed without firing its ActionListener, so no ListAll
        // event is sent at build time; the first event comes from a click.
        buttonAllRemessas.setSelected(true);

        return panel;
    }

}
