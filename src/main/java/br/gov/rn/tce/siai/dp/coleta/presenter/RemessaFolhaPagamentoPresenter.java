/*
 * Presenter for the Swing form that creates, edits, saves and deletes a Remessa and lists its
 * FolhaPagamento entries, driven entirely by CDI events observed on its methods. The shared
 * remessa field holds the Remessa currently open: criar and editar set it and build the form,
 * salvar and remover persist through RemessaBC inside AsyncTask, and windowClosed or a successful
 * delete clear it. formToBean and beanToForm copy the same six named properties between the form
 * and the bean. After a FolhaPagamento is saved or deleted, its list is reloaded from
 * FolhaPagamentoBC on the Swing event thread.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.message.DefaultMessage;
import br.gov.frameworkdemoiselle.message.Message;
import br.gov.frameworkdemoiselle.message.MessageContext;
import br.gov.frameworkdemoiselle.message.SeverityType;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterDeleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.AfterSaved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RefreshList;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaOpen;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.TabChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.WindowClosed;
import br.gov.rn.tce.siai.dp.coleta.business.FolhaPagamentoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoFolhaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.FolhaPagamento;
import br.gov.rn.tce.siai.dp.coleta.domain.Mes;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoRemessa;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.CalendarUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.RemessaFolhaPagamentoCrudForm;

import java.awt.Component;
import java.util.ArrayList;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.validation.ConstraintViolationException;

@ViewController
@Singleton
public class RemessaFolhaPagamentoPresenter {

    /**
     * Remessa currently open in the form. It is null before the first event and after windowClosed
     * or a successful delete, so salvar and addFolhaPagamento rebuild defaults when it is null.
     */
    private Remessa remessa;

    /**
     * Replaced by a new instance on each criar and on each editar of a Remessa that is not
     * gravada. windowClosed only hides it, so the reference outlives the window, and it is null
     * until the first form is built.
     */
    private RemessaFolhaPagamentoCrudForm remessaFolhaForm;

    @Inject
    private RemessaBC remessaBC;

    @Inject
    private TipoFolhaBC tipoFolhaBC;

    @Inject
    private TipoRemessaBC tipoRemessaBC;

    @Inject
    private FolhaPagamentoBC folhaPagamentoBC;

    @Inject
    @Name("messages")
    private ResourceBundle bundleMessages;

    @Inject
    @Name("images")
    private ResourceBundle bundleImages;

    @Inject
    private MessageContext messageContext;

    @Inject
    private Credenciais credenciaisUsuarioLogado;

    /**
     * Creates a new form for the given Remessa, loads its folhas into the list, then packs the
     * form before centring it with the configured Remessa form dimension.
     */
    private void buildRemessaFolhaCrudForm(Remessa remessa) {
	remessaFolhaForm = new RemessaFolhaPagamentoCrudForm(remessa);
	remessaFolhaForm.setListFolhas(remessa.getFolhas());
	remessaFolhaForm.pack();
	SwingUtil.center(remessaFolhaForm, InternalConfiguration.getRemessaFormDimension());
    }

    /**
     * Builds an unsaved Remessa with defaults: the TipoRemessa loaded by id 2, SituacaoRemessa id
     * 1, órgão and responsáveis taken from the logged-in user's unidade gestora configuration, the
     * current date, the application acronym and an empty folhas list. The chave is computed only
     * after those fields are set.
     */
    private void inicializarRemessaFolha() {
	remessa = new Remessa();
	remessa.setTipoRemessa(tipoRemessaBC.load(2L));
	remessa.setSituacaoRemessa(new SituacaoRemessa(1L));
	remessa.setOrgao(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getOrgao());
	remessa.setResponsavelEnvio(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getResponsavelEnvio().getClone());
	remessa.setResponsavelGeral(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getResponsavelGeral().getClone());
	remessa.setDataCriacao(CalendarUtil.getDataAtual());
	remessa.setSistemaGerador(bundleMessages.getString("application.sigla"));
	remessa.setChave(remessa.gerarChave());
	remessa.setRetificacao('N');
	remessa.setFolhas(new ArrayList<FolhaPagamento>());
    }

    /**
     * The FolhaPagamento payload is ignored, and each event starts a fresh Remessa. Delete is
     * disabled because nothing has been persisted yet.
     */
    public void criar(@Observes @RemessaNew FolhaPagamento folhaPagamento) {
	inicializarRemessaFolha();
	buildRemessaFolhaCrudForm(remessa);
	beanToForm();

	remessaFolhaForm.disabledDeleteButton();
	remessaFolhaForm.setVisible(true);
    }

    public void editar(@Observes @EditRequired Remessa remessa) {
	// An empty argument is ignored. Otherwise the Remessa is reloaded by id instead of using the
	// passed instance, and a gravada Remessa is handed off as a RemessaOpen event instead of
	// opening this form.
	if (ValidatorUtil.isNotEmpty(remessa)) {
	    this.remessa = remessaBC.load(remessa.getId());

	    if (this.remessa.isGravada()) {
		EventManager.fire(this.remessa, new AnnotationLiteral<RemessaOpen>() {});
	    } else {
		buildRemessaFolhaCrudForm(this.remessa);
		beanToForm();
		remessaFolhaForm.setVisible(true);
	    }
	}
    }

    public void remover(@Observes @Deleted final RemessaFolhaPagamentoCrudForm remessafolhaForm) {
	// Deletion runs through AsyncTask. doTask returns false when no Remessa is open, which leads
	// to the error message in onPostExecute.
	new AsyncTask<Boolean, Void>() {

	    @Override
	    protected Boolean doTask() {
		if (ValidatorUtil.isNotEmpty(RemessaFolhaPagamentoPresenter.this.remessa)) {
		    remessaBC.delete(RemessaFolhaPagamentoPresenter.this.remessa.getId());
		    remessafolhaForm.close();
		    return true;
		}

		return false;
	    }

	    @Override
	    protected void onPostExecute(Boolean result) {
		if (result != null && result) {
		    // On success, AfterDeleted is fired with a new, empty Remessa rather than the deleted
		    // one, and the field is then cleared.
		    EventManager.fire(new Remessa(), new AnnotationLiteral<AfterDeleted>() {});
		    remessa = null;
		} else {
		    MessagesUtil.error(bundleMessages.getString("error.operacao.remessa", "Remover"));
		}
	    }
	}.execute();
    }

    public void salvar(@Observes @Saved RemessaFolhaPagamentoCrudForm folhaPagamentoForm) {
	// After the window has been closed, remessa is null, so defaults are rebuilt and formToBean
	// then overwrites the six copied properties with the form's values.
	if (remessa == null) {
	    inicializarRemessaFolha();
	}

	formToBean();

	new AsyncTask<Boolean, Void>() {

	    @Override
	    protected void onPreExecute() {
		messageContext.clear();

		// Year must lie in 1501 to 2099. For example, 1500 and 2100 are flagged and 2099 passes,
		// all with the required-field message.
		if (remessa.getAno() <= 1500 || remessa.getAno() > 2099) {
		    messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Ano"));
		}

		// Month must lie in 1 to 12, and the duplicate message below depends on this because it
		// indexes Mes.values() with mes - 1.
		if (remessa.getMes() <= 0 || remessa.getMes() > 12) {
		    messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Mês"));
		}

		if (ValidatorUtil.isEmpty(remessa.getOrgao())) {
		    messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Unidade Gestora"));
		}

		for (Message message : remessa.getResponsavelEnvio().validate()) {
		    messageContext.add(message);
		}

		for (Message message : remessa.getResponsavelGeral().validate()) {
		    messageContext.add(message);
		}

		// The duplicate-normal check is a business-layer query and runs only when no warning has
		// been added so far and the Remessa is not a retificação.
		if (ValidatorUtil.isEmpty(messageContext.getMessages()) && !remessa.isRemessaRetificacao()) {
		    boolean jaExisteNormal = remessaBC.existeRemessaNormal(remessa);

		    if (jaExisteNormal) {
			// Month 3 selects Mes.values()[2], the third constant, for the message text.
			messageContext.add("Já existe uma Remessa de " + remessa.getTipoRemessa().getDescricao() + " de "
				+ Mes.values()[remessa.getMes() - 1] + " de " + remessa.getAno() + " cadastrada para " + remessa.getOrgao().getNome());

			messageContext.add("Verifique a necessidade de cadastro de uma Remessa de Retificação.");
		    }
		}
	    }

	    @Override
	    protected Boolean doTask() {
		// Any message queued in onPreExecute blocks the save, and all of those messages are shown
		// together instead.
		if (ValidatorUtil.isEmpty(messageContext.getMessages())) {
		    try {
			// Each folha is stamped with the Remessa's mes and ano before saving, so a period
			// changed on the form reaches every folha.
			for (FolhaPagamento folha : remessa.getFolhas()) {
			    folha.setMes(remessa.getMes());
			    folha.setAno(remessa.getAno());
			}

			remessaBC.salvar(remessa);
			EventManager.fire(remessa, new AnnotationLiteral<AfterSaved>() {});
			return true;
		    } catch (ConstraintViolationException exception) {
			ExceptionHandler.handle(exception);
		    }
		} else {
		    MessagesUtil.showAllErros(messageContext.getMessages(), bundleMessages.getString("error.operacao.folha", "Salvar"));
		}

		return false;
	    }

	    @Override
	    protected void onPostExecute(Boolean result) {
		if (result != null && result) {
		    MessagesUtil.info(bundleMessages.getString("sucesso.operacao.remessa", "Salva"));
		}
	    }
	}.execute();
    }

    public void windowClosed(@Observes @WindowClosed RemessaFolhaPagamentoCrudForm form) {
	remessa = null;
	remessaFolhaForm.setVisible(false);
    }

    /**
     * A new Remessa must be saved before folhas can be added. Otherwise form values are copied in
     * first, so the new FolhaPagamento gets the current ano, mes and órgão before NewRequired is
     * fired for it.
     */
    public void addFolhaPagamento(@Observes @NewRequired RemessaFolhaPagamentoCrudForm remessaFolhaForm) {
	if (remessa == null) {
	    inicializarRemessaFolha();
	}

	if (remessa.isNew()) {
	    MessagesUtil.info("Por favor, salve a <b>Remessa de Folha de pagamento</b> atual antes de cadastrar uma <b>Folha de Pagamento</b>.");
	} else {
	    formToBean();

	    FolhaPagamento folha = new FolhaPagamento();
	    folha.setRemessa(remessa);
	    folha.setAno(remessa.getAno());
	    folha.setMes(remessa.getMes());
	    folha.setUnidadeGestora(remessa.getOrgao());

	    EventManager.fire(folha, new AnnotationLiteral<NewRequired>() {});
	}
    }

    /**
     * The payload is ignored, and the reload is deferred to the Swing event thread. The remessa
     * field is read when the Runnable runs, not when the event arrives.
     */
    public void refreshFolhas(@Observes @RefreshList FolhaPagamento folha) {
	SwingUtilities.invokeLater(new Runnable() {

	    @Override
	    public void run() {
		remessa.setFolhas(folhaPagamentoBC.buscarFolhasPorRemessa(remessa));

		if (remessaFolhaForm != null) {
		    remessaFolhaForm.setListFolhas(remessa.getFolhas());
		}
	    }
	});
    }

    /**
     * Both folha events reuse refreshFolhas with a null payload, which it never reads.
     */
    public void afterSaveFolha(@Observes @AfterSaved FolhaPagamento folha) {
	refreshFolhas(null);
    }

    public void afterDeleteFolha(@Observes @AfterDeleted FolhaPagamento folha) {
	refreshFolhas(null);
    }

    /**
     * Uses the same six property names as beanToForm, so a property added on one side must be
     * added on both.
     */
    private void formToBean() {
	BeanUtil.copyBeanProperties(remessaFolhaForm, remessa, new String[] {"ano", "mes", "orgao", "retificacao", "responsavelEnvio",
		"responsavelGeral"});
    }

    private void beanToForm() {
	BeanUtil.copyBeanProperties(remessa, remessaFolhaForm, new String[] {"ano", "mes", "orgao", "retificacao", "responsavelEnvio",
		"responsavelGeral"});
    }

    public void ajustarToolbarTab(@Observes @TabChanged Component component) {
	// Components that are not a JPanel are ignored.
	if (component instanceof JPanel) {
	    JPanel tab = (JPanel) component;

	    if (remessaFolhaForm != null) {
		// A saved remessa has delete on by default, turned off only on the folhas tab, matched
		// case-insensitively against the bundle title. An unsaved one has nothing to delete.
		if (remessa != null && !remessa.isNew()) {
		    remessaFolhaForm.enableDeleteButton();
		}
		// A tab with a null name never disables delete.
		if (tab.getName() != null && tab.getName().equalsIgnoreCase(bundleMessages.getString("form.folha.tab.folhas.title"))) {
		    remessaFolhaForm.disabledDeleteButton();
		}
	    }

	}
    }
}
