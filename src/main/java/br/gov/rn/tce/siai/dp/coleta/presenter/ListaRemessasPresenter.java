package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListAll;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListOpened;
import br.gov.rn.tce.siai.dp.coleta.bus.events.ListRecord;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterDeleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterSaved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Searched;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.StatusChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.business.PensionistaBC;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.ServidorBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.ListaRemessasForm;

import java.util.List;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.SwingUtilities;

/**
 * Camada Presenter que exibe a lista de remessas
 *
 */
@ViewController
@Singleton
public class ListaRemessasPresenter {

    // Relaciona todas as remessas
    public static final short TODAS = 0;
   
    // Relaciona as remessas abertas
    public static final short ABERTAS = 1;
    
    // Relaciona as remessas gravadas
    public static final short GRAVADAS = 2;
    
    // Relaciona as remessas enviadas
    public static final short ENVIADAS = 3;
    
    // Relaciona as remessas pendentes
    public static final short PENDENTES = 4;
    
    // Relaciona as remessas processadas
    public static final short PROCESSADAS = 5;
    
    // Relaciona as remessas arquivadas
    public static final short ARQUIVADAS = 6;
    
    // Salva o estado atual da navegação na lista: TODAS, ABERTAS, GRAVADAS
    private short listing = ABERTAS;
    
    // Janela que exibe remessas
    private ListaRemessasForm listaRemessasForm;

    // Credencial do usuário e dados de login
    @Inject
    private Credenciais credenciaisUsuarioLogado;
    
    // Regras de negócio das remessas
    @Inject
    private RemessaBC remessaBC;

    // Regras de negócio dos servidores
    @Inject
    private ServidorBC servidorBC;

    // Regras de negócio das pensionistas
    @Inject
    private PensionistaBC pensionistaBC;

    // Arquivo de propriedades que contém as mensagens
    @Inject
    @Name("messages")
    private ResourceBundle bundleMessages;

    // Contexto de mensagens que gerencia os alertas de mensagens com a view
    @Inject
    private MessageContext messageContext;

    /**
     * Configura a tela de Listagem de Remessas
     */
    private void buildListaRemessaForm() {

        // cria a janela da lista apenas uma vez
        if (listaRemessasForm == null) {
            // Created only once and then reused. windowClosed hides the window without disposing
            // it, so later searches reopen the same instance.
            listaRemessasForm = new ListaRemessasForm();
        }

        // Packs before centering so the window has its computed size when SwingUtil.center places
        // it with the configured dimension.
        listaRemessasForm.pack();
        SwingUtil.center(listaRemessasForm, InternalConfiguration.getRemessaFormDimension());

        // carrega todas as remessas
        listarTodas(null);
    }

    /**
     * Retorna o órgão da unidade gestora gerenciada
     *
     * @return Unidade objeto que representa o órgão gestor
     */
    private Unidade getUnidadeGestoraGerenciada() {
        // Every listing and search is filtered by this organ's id. A gestor configuration must be
        // present on the logged-in credentials before any of them runs.
        return credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getOrgao();
    }

    /**
     * Método que inicia o presenter.
     *
     * @param remessa evento de busca de remessas
     */
    public void initializeBuscaRemessas(
            @Observes
            @Searched
            Remessa remessa) {

        // inicia a exibição da janela
        buildListaRemessaForm();

        // Shown only after listarTodas has run, so the window always opens on the full listing and
        // the TODAS navigation state.
        listaRemessasForm.setVisible(true);
    }

    /**
     * Método que busca por remessas sobre um filtro
     *
     * @param texto que contém o filtro da busca
     */
    public void searched(@Observes @Searched String texto) {

        // busca as remessas que possuem o texto naquele gestor
        List<Remessa> list = remessaBC.buscarRemessasComTexto(getUnidadeGestoraGerenciada().getId(),
                texto);

        // exibe as remessas
        listaRemessasForm.showRemessas(list);

        // atualiza o texto
        listaRemessasForm.setRemessasListDescriptionText("Total de " + bundleMessages.getString("remessas.encontradas") + ": "
                + list.size());
    }

    /**
     * Método invocado sempre que houver algum evento externo que aponte
     * alteração de status da remessa
     *
     * @param remessa remessa com status alterado
     */
    public void statusChanged(
            @Observes
            @StatusChanged Remessa remessa) {
        // Deferred to the Swing event thread because this event can arrive from another thread.
        // listing is read when the runnable runs, not when the event fired.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // pega a lista que detém o controle de navegação
                switch (listing) {
                    // Only TODAS, ABERTAS and GRAVADAS are ever stored in listing here. The other
                    // status constants have no branch, so they would trigger no reload.
                    case TODAS:
                        listarTodas(null);
                        break;
                    case ABERTAS:
                        listarAbertas(null);
                        break;
                    case GRAVADAS:
                        listarGravadas(null);
                        break;
                }
            }
        });
    }

    /**
     * Método invocado sempre houver alteração do status da remessa através de
     * uma trava de Job
     *
     * @param remessas com o conjunto de remessas afetado
     */
    public void statusChangedFromJob(
            @Observes
            @StatusChanged Remessa remessas) {

           // Observes the same type and qualifier as statusChanged, so every StatusChanged event
           // reaches both methods.
           SwingUtilities.invokeLater(new Runnable() {

            public void run() {

                // pega a lista que detém o controle de navegação
                switch (listing) {
                    case TODAS:
                        listarTodas(null);
                        break;
                    case ABERTAS:
                        listarAbertas(null);
                        break;
                    case GRAVADAS:
                        listarGravadas(null);
                        break;
                }
            }
        });
    }

    /**
     * Método que recarrega a lista configurando o status de navegação para
     * todas as remessas
     *
     * @param argTodas
     */
    public void listarTodas(
            @Observes
            ListAll argTodas) {
        // salva o status da navegação
        this.listing = TODAS;
        // recarrega a lista de todas as remessas
        List<Remessa> list = remessaBC.buscarRemessasTodas(getUnidadeGestoraGerenciada().getId());
        // exibe a lista
        listaRemessasForm.showRemessas(list);
        // atualiza o literal da lista
        listaRemessasForm.setRemessasListDescriptionText("  " + bundleMessages.getString("remessas.todas") + " - Total: " + list.size());
    }

    /**
     * Método que emite a lista de remessas abertas
     *
     * @param argAbertas
     */
    public void listarAbertas(
            @Observes
            ListOpened argAbertas) {
        // salva o status de navegação
        listing = ABERTAS;
        // recarrega a lista de remessas abertas
        List<Remessa> list = remessaBC.buscarRemessasAbertas(getUnidadeGestoraGerenciada().getId());
        // exibe a lista
        listaRemessasForm.showRemessas(list);
        // atualiza o literal da lista
        listaRemessasForm.setRemessasListDescriptionText("  " + bundleMessages.getString("remessas.abertas") + " - Total: " + list.size());
    }

    /**
     * Método que exibe as remessas gravadas do gerenciador
     *
     * @param argGravadas
     */
    public void listarGravadas(
            @Observes
            ListRecord argGravadas) {

        // salva o status da navegação
        listing = GRAVADAS;
        // recarrega a lista das remessas gravadas
        List<Remessa> list = remessaBC.buscarRemessasGravadas(getUnidadeGestoraGerenciada().getId());
        // exibe a nova lista
        listaRemessasForm.showRemessas(list);
        // atualiza o literal da lista
        listaRemessasForm.setRemessasListDescriptionText("  " + bundleMessages.getString("remessas.gravadas") + " - Total: " + list.size());
    }

    /**
     * Método invocado após uma remessa ser removida
     *
     * @param remessa
     */
    public void afterDeleteRemessa(@Observes @AfterDeleted Remessa remessa) {
        // atualiza a lista após qualquer remoção de remessa pelo banco, quando ela já foi aberta
        if (listaRemessasForm != null) statusChanged(null);
    }

    /**
     * Remessa é salva no banco
     *
     * @param remessa
     */
    public void afterSaveRemessa(
            @Observes
            @AfterSaved Remessa remessa) {

        // atualiza a lista após qualquer remessa salva no banco, quando ela já foi aberta
        if (listaRemessasForm != null) statusChanged(null);
    }

    /**
     * Método que fecha a janela de listagem
     *
     * @param form
     */
    public void windowClosed(
            @Observes
            @WindowClosed ListaRemessasForm form) {
        // Torna invisivel a janela de listagem, não a destroi
        listaRemessasForm.setVisible(false);
    }

  
    /**
     * Método que exibe a mensagem de erro sobre o item que falhou
     *
     * @param messages a messagem pronta a ser exibida
     * @param titulo que é o alerta
     */
    public void showMessages(List<Message> messages, final String titulo) {
          // messages is captured by the anonymous class, so it must stay effectively final. The
          // dialog appears later on the event thread, after this method has returned.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MessagesUtil.showAllErros(messages,titulo);
            }
        });
        
    }
}
