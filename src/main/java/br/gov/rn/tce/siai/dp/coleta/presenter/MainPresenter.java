package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.rn.tce.siai.dp.coleta.bus.events.CloseApplication;
import br.gov.rn.tce.siai.dp.coleta.bus.events.NetworkOff;
import br.gov.rn.tce.siai.dp.coleta.bus.events.NetworkOn;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ShowAbout;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemBusy;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemIdle;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.DisplayApplication;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.view.MainForm;
import br.gov.rn.tce.siai.dp.coleta.view.window.AboutForm;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Camada Presenter para a tela principal da aplicação
 *
 *
 */
@ViewController
@Singleton
public class MainPresenter {

    // Quantidade de tarefas em andamento
    private short workingCount = 0;
    /**
     * Null until showEntrance runs. Every handler checks it, so network and status events that
     * arrive earlier leave no visible trace.
     */
    private MainForm mainForm;
    // Login do usuário
    @Inject
    private Credenciais credenciais;

    /**
     * Método que desabilita o componente de rede na View
     *
     * @param off
     */
    public void networkOff(
            @Observes
            NetworkOff off) {
        // A network change that arrives before the main window exists is dropped and is not
        // replayed when the window is created.
        if (mainForm != null) {

            mainForm.setNetworkOff();
        }
    }

    /**
     * Método que ativa o componente de rede na View
     *
     * @param on
     */
    public void networkOn(
            @Observes
            NetworkOn on) {
        if (mainForm != null) {

            mainForm.setNetworkOn();
        }

    }

    /**
     * Libera o sistema marcando a barra de status como parada quando não há
     * mais tarefas em andamento
     *
     * @param free
     */
    public void free(
            @Observes
            SystemIdle free) {
        // Decrements before checking. An unmatched idle event can push the count below zero, and
        // it is reset to 0 so the next busy event starts from 1. Example: busy, idle, idle gives
        // 1, 0, -1, then 0.
        workingCount--;
        if (workingCount <= 0) {
            if (mainForm != null) {
                mainForm.setStatusBarAsStopped();
            }

            workingCount = 0;
        }
    }

    /**
     * Método que marca a barra de status da tela Main como em trabalho
     *
     * @param busy
     */
    public void occupied(
            @Observes
            SystemBusy busy) {
        // Each busy event should be paired with one idle event. With busy, busy, idle the count is
        // 1 and the bar stays working until the second idle.
        workingCount++;
        if (mainForm != null) {
            mainForm.setStatusBarAsWorking();
        }
    }

    /**
     * Exibe a tela principal
     *
     * @param application
     */
    public void displayEntrance(@Observes
            @DisplayApplication String application) {

        // Only re-shows an existing window. Before showEntrance has run this does nothing.
        if (mainForm != null) {
            mainForm.setVisible(true);
        }
    }

    /**
     * Método que mostra a tela principal
     */
    public void showEntrance() {

        // The form is reused, but initialize runs on every call.
        if (mainForm == null) {
            mainForm = new MainForm();
        }

        mainForm.initialize();

        /**
         * Seta o nome da unidade gestora pegando valor através das configs da
         * aplicação
         */

        ConfiguracaoUnidadeGestora config = this.credenciais.getConfiguracaoUnidadeGestora();
        // Without a configuration the toolbar unit name is left unset. When a configuration is
        // present, getOrgao must be non-null.
        if (config != null) {
            mainForm.setUnidadeGestoraToolBar(config.getOrgao().toString());
        }

        // Packs first so center works with the final size. The window becomes visible before it is
        // centered.
        mainForm.pack();
        mainForm.setVisible(true);
        SwingUtil.center(mainForm);
    }

    /**
     * Método que faz a exibição do componente About sobre a aplicação
     *
     * @param about
     */
    public void showAbout(
            @Observes
            ShowAbout about) {
        // Opens a new About window on each event. Earlier ones are not reused.
        AboutForm frm = new AboutForm();

        frm.pack();
        SwingUtil.center(frm);
        frm.setVisible(true);
    }

    /**
     * Retorna o componente MainForm
     *
     * @return a tela principal
     */
    public MainForm getEntrance() {
        // Returns null until showEntrance has run.
        return mainForm;
    }

    /**
     * Método que fecha a aplicação
     *
     * @param close
     */
    public void closeApplication(
            @Observes
            CloseApplication close) {
        // termina a aplicação
        System.exit(0);
    }
}
