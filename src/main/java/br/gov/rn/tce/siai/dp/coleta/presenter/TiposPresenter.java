/*
 * Opens a Swing window listing every stored record of one lookup table when a CDI event for that
 * table's type is fired with the ViewRequired qualifier. Each observer method loads the rows
 * through its business controller and builds a TiposForm titled from the messages bundle. It then
 * stores the window in the shared form field and calls showForm to lay it out, center it and
 * display it. The observers and showForm share that one field, so each observer must assign it
 * before calling showForm.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ViewRequired;
import br.gov.rn.tce.siai.dp.coleta.business.EscolaridadeBC;
import br.gov.rn.tce.siai.dp.coleta.business.EstadoCivilBC;
import br.gov.rn.tce.siai.dp.coleta.business.FormaIngressoBC;
import br.gov.rn.tce.siai.dp.coleta.business.RegimeJuridicoBC;
import br.gov.rn.tce.siai.dp.coleta.business.SituacaoFuncionalBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoFolhaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoItemContrachequeBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoPensaoBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoVinculoBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Escolaridade;
import br.gov.rn.tce.siai.dp.coleta.domain.EstadoCivil;
import br.gov.rn.tce.siai.dp.coleta.domain.FormaIngresso;
import br.gov.rn.tce.siai.dp.coleta.domain.RegimeJuridico;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoFolha;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoItemContracheque;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoVinculo;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.TiposForm;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One presenter serves every lookup type. The CDI event's payload type alone picks which list and
 * title are shown, and the payload itself is never read.
 */
@ViewController
@Singleton
public class TiposPresenter {

	/**
	 * Supplies each window's title; every key read below follows the pattern titulo.lista. plus
	 * the type name.
	 */
	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;

	/**
	 * Replaced on each request, so it refers only to the most recently opened window. Earlier
	 * windows are not disposed here.
	 */
	private TiposForm<?> form;
	
	/**
	 * Each business controller below backs exactly one observer and is used only for its findAll()
	 * call.
	 */
	@Inject
	private EscolaridadeBC escolaridadeBC;
	
	@Inject
	private EstadoCivilBC estadoCivilBC;
	
	@Inject
	private FormaIngressoBC formaIngressoBC;
	
	@Inject
	private RegimeJuridicoBC regimeJuridicoBC;
	
	@Inject
	private SituacaoFuncionalBC situacaoFuncionalBC;
	
	@Inject
	private TipoPensaoBC tipoPensaoBC;
	
	@Inject
	private TipoFolhaBC tipoFolhaBC;
	
	@Inject
	private TipoVinculoBC tipoVinculoBC;
	
	@Inject
	private TipoItemContrachequeBC tipoItemContrachequeBC;
	
	/**
	 * pack() runs before centering so the window's final size is known. It is made visible last,
	 * so it appears already in place.
	 */
	private void showForm() {
		form.pack();
		SwingUtil.center(form);
		form.setVisible(true);
	}

	/**
	 * Runs for every Escolaridade event carrying the ViewRequired qualifier. Because the class is
	 * a Singleton, all such events reach this one instance and overwrite the same form field.
	 */
	public void viewEscolaridade(@Observes @ViewRequired Escolaridade escolaridade) {
		// The list is reloaded with findAll() on every request, so reopening the window shows
		// current rows.
		form = new TiposForm<Escolaridade>(bundleMessages.getString("titulo.lista.escolaridade"),escolaridadeBC.findAll());
		// showForm reads the field rather than taking a parameter, so it must come after the
		// assignment. Called first, it would repack the previously opened window, or dereference
		// null if none has been opened yet.
		showForm();
	}
	
	public void viewEstadoCivil(@Observes @ViewRequired EstadoCivil ec) {
		// Same pattern as the other observers: the generic argument, the title key and the
		// business controller must all name the same type.
		form = new TiposForm<EstadoCivil>(bundleMessages.getString("titulo.lista.estadoCivil"),estadoCivilBC.findAll());
		showForm();
	}
	
	public void viewFormaIngresso(@Observes @ViewRequired FormaIngresso fi) {
		form = new TiposForm<FormaIngresso>(bundleMessages.getString("titulo.lista.formaIngresso"),formaIngressoBC.findAll());
		showForm();
	}
	
	public void viewRegimeJuridico(@Observes @ViewRequired RegimeJuridico rj) {
		// An empty findAll() result still opens the window, titled but listing nothing, since no
		// observer checks the list size.
		form = new TiposForm<RegimeJuridico>(bundleMessages.getString("titulo.lista.regimeJuridico"),regimeJuridicoBC.findAll());
		showForm();
	}
	
	public void viewSituacaoFuncional(@Observes @ViewRequired SituacaoFuncional sf) {
		form = new TiposForm<SituacaoFuncional>(bundleMessages.getString("titulo.lista.situacaoFuncional"),situacaoFuncionalBC.findAll());
		showForm();
	}
	
	public void viewTipoFolha(@Observes @ViewRequired TipoFolha tf) {
		// Each event builds a new TiposForm, so two requests for TipoFolha leave two windows open,
		// and only the second is tracked in the field.
		form = new TiposForm<TipoFolha>(bundleMessages.getString("titulo.lista.tipoFolha"),tipoFolhaBC.findAll());
		showForm();
	}
	
	public void viewTipoPensao(@Observes @ViewRequired TipoPensao tp) {
		form = new TiposForm<TipoPensao>(bundleMessages.getString("titulo.lista.tipoPensao"),tipoPensaoBC.findAll());
		showForm();
	}
	
	public void viewTipoVinculo(@Observes @ViewRequired TipoVinculo tv) {
		form = new TiposForm<TipoVinculo>(bundleMessages.getString("titulo.lista.tipoVinculo"),tipoVinculoBC.findAll());
		showForm();
	}	
	
	public void viewTipoItemContracheque(@Observes @ViewRequired TipoItemContracheque ti) {
		// Supporting another lookup type takes only a new controller field and an observer like
		// this one with its own title key. showForm needs no change because it works on any
		// TiposForm.
		form = new TiposForm<TipoItemContracheque>(bundleMessages.getString("titulo.lista.tipoItemContracheque"),tipoItemContrachequeBC.findAll());
		showForm();
	}	
}
