/*
 * Drives the Swing window for creating, editing and deleting a Pensionista in response to CDI
 * events. Observer methods open a freshly built form and copy five shared properties between the
 * form and the entity. On save, the entity is validated into the message context, and an
 * asynchronous task then persists it and fires an AfterSaved event. All observers share the single
 * pensionista and pensionistaForm fields, so addPensionista, salvar and changeTipoPensao rely on a
 * form built earlier by criar or editar. Deletion fires AfterDeleted and then clears the entity,
 * so the next save starts from a new one.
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
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ComboChanged;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Deleted;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.EditRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.NewRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.PensionistaNew;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Saved;
import br.gov.rn.tce.siai.dp.coleta.business.BancoBC;
import br.gov.rn.tce.siai.dp.coleta.business.EscolaridadeBC;
import br.gov.rn.tce.siai.dp.coleta.business.EstadoCivilBC;
import br.gov.rn.tce.siai.dp.coleta.business.PensionistaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoPensaoBC;
import br.gov.rn.tce.siai.dp.coleta.business.UnidadeBC;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.DadosPessoais;
import br.gov.rn.tce.siai.dp.coleta.domain.InstituidorPensao;
import br.gov.rn.tce.siai.dp.coleta.domain.Pensionista;
import br.gov.rn.tce.siai.dp.coleta.domain.QuadroFuncional;
import br.gov.rn.tce.siai.dp.coleta.domain.TipoPensao;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;
import br.gov.rn.tce.siai.dp.coleta.util.AsyncTask;
import br.gov.rn.tce.siai.dp.coleta.util.BeanUtil;
import br.gov.rn.tce.siai.dp.coleta.util.MessagesUtil;
import br.gov.rn.tce.siai.dp.coleta.util.SwingUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.window.PensionistaCrudForm;

import java.awt.EventQueue;
import java.util.List;

import javax.enterprise.event.Observes;
import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Inject;
import javax.inject.Singleton;
import javax.validation.ConstraintViolationException;

import org.alfredlibrary.formatadores.Data;
import org.alfredlibrary.validadores.Diversos;
import org.alfredlibrary.validadores.PISPASEP;

/**
 * One instance serves every window, so opening another form replaces the entity and form held in
 * the fields below.
 */
@ViewController
@Singleton
public class PensionistaPresenter {
	
	@Inject 
	@Name("messages")
	private ResourceBundle bundleMessages;  
	
	@Inject
	private PensionistaBC pensionistaBC;
	
	@Inject	
	private BancoBC bancoBC;
	
	@Inject
	private EscolaridadeBC escolaridadeBC;
	
	@Inject
	private EstadoCivilBC estadoCivilBC;
	
	@Inject
	private UnidadeBC unidadeBC;
	
	@Inject
	private TipoPensaoBC tipoPensaoBC;
	
	/**
	 * Entity the open form edits; the anonymous tasks read this field when they run, not a copy
	 * taken when they were created.
	 */
	private Pensionista pensionista;
	
	/**
	 * Replaced on each build; addPensionista, salvar and changeTipoPensao work on whichever form
	 * was built last.
	 */
	private PensionistaCrudForm pensionistaForm;
	
	/**
	 * Collects the validation messages of salvar; doTask decides whether to persist by whether it
	 * is empty.
	 */
	@Inject
	private MessageContext messageContext; 
	
	/**
	 * Creates a new form for the given quadro and fills its bank, schooling, marital status, unit
	 * and pension type combos from each business class's findAll. The form is packed before
	 * centering so it has its preferred size when positioned.
	 */
	private void buildPensionistaCrudForm(QuadroFuncional quadro) {		
		pensionistaForm = new PensionistaCrudForm(quadro);		
		pensionistaForm.setListComboBanco(bancoBC.findAll());
		pensionistaForm.setListComboEscolaridade(escolaridadeBC.findAll());
		pensionistaForm.setListComboEstadoCivil(estadoCivilBC.findAll());
		pensionistaForm.setListComboUnidadeLotacao(unidadeBC.findAll());
		pensionistaForm.setListComboTipoPensao(tipoPensaoBC.findAll());
		pensionistaForm.pack();
		SwingUtil.center(pensionistaForm, InternalConfiguration.getRemessaFormDimension());		
	}
	
	/**
	 * Keeps the event's instance as is rather than loading it, and disables delete because nothing
	 * stored exists yet to remove.
	 */
	public void criar(@Observes @NewRequired Pensionista pensionista) {
		this.pensionista=pensionista;
		buildPensionistaCrudForm(this.pensionista.getQuadroFuncional());
		
		pensionistaForm.setDeleteActionDisabled();
		pensionistaForm.setVisible(true);
	}
	
	/**
	 * Reloads the entity by id so the form shows the stored state instead of the event's copy,
	 * then copies it into the form, which also sets up the instituidor panel.
	 */
	public void editar(@Observes @EditRequired Pensionista pensionista) {
		this.pensionista = pensionistaBC.load(pensionista.getId());		
		buildPensionistaCrudForm(this.pensionista.getQuadroFuncional());	
		beanToForm();
		pensionistaForm.setVisible(true);
	}
	
	/**
	 * Copies the form into the entity, creating one when the field is null, as after a deletion,
	 * then validates and saves in an AsyncTask; the form argument is not read, the field is.
	 */
	public void salvar(@Observes @Saved PensionistaCrudForm pensionistaForm) {
		
		if(pensionista==null)
			pensionista = new Pensionista();		
		
		formToBean();
		new AsyncTask<Pensionista, Void>() {

			@Override
			protected void onPreExecute() {
				
				// Cleared first so messages from an earlier failed attempt do not block this one.
				messageContext.clear();
				
				// validações de negócio
				if(pensionista.getQuadroFuncional()==null)
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.ERROR, "Quadro Funcional"));
				
				// Only a missing quadro funcional is reported as ERROR; every other check adds a
				// WARN, yet doTask refuses to save on any message at all, so warnings block saving
				// too. Personal data checks run only when DadosPessoais exists.
				if(pensionista.getDadosPessoais()==null){
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Dados Pessoais"));
					
				}else{
				
					if(!ValidatorUtil.isCPFValido(pensionista.getDadosPessoais().getCpf()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "CPF"));
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getNome()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Nome"));
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getSexo()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Sexo"));
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getNomeMae()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Nome da Mãe"));
					
					// Identity is optional; when given it is checked against three alphanumeric
					// groups joined by hyphens, so 12-AB-3 passes and 123456 is reported.
					if(ValidatorUtil.isNotEmpty(pensionista.getDadosPessoais().getIdentidade()) && 
							!Diversos.isValido(pensionista.getDadosPessoais().getIdentidade(), "^([a-zA-Z0-9])+-([a-zA-Z0-9])+-([a-zA-Z0-9])+")){
						
						messageContext.add(new DefaultMessage("{identidade.validator.field.invalid}", SeverityType.WARN, "Identidade"));					
					}
					
					// The date is formatted as dd/MM/yyyy and matched against day 01–31, month
					// 01–12 and a year from 1900 to 2099, so a birth date in 1899 is reported
					// invalid.
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getDataNascimento())){
						
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Data de Nascimento"));
						
					}else if(!Diversos.isValido(Data.formatar(pensionista.getDadosPessoais().getDataNascimento(), "dd/MM/yyyy"), "(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[012])/((19|20)\\d\\d)")){
						
						messageContext.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, "Data de Nascimento"));
					}
					
					// Optional; must be exactly twelve digits, and 000000000000 is rejected even
					// though it fits the pattern.
					if(ValidatorUtil.isNotEmpty(pensionista.getDadosPessoais().getTituloEleitor())){
						
						if(!Diversos.isValido(pensionista.getDadosPessoais().getTituloEleitor(), "^\\d{12}$") || 
								pensionista.getDadosPessoais().getTituloEleitor().equals("000000000000")) {
							
							messageContext.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, "Título de Eleitor"));
						}	
					}					
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getAgencia()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Agência"));	
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getBanco()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Banco"));	
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getConta()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Conta Corrente"));	
					
					// Optional; checked by the PISPASEP validator, with eleven zeros refused
					// explicitly.
					if(ValidatorUtil.isNotEmpty(pensionista.getDadosPessoais().getPisPasep())) {
						
						if(!PISPASEP.isValido(pensionista.getDadosPessoais().getPisPasep()) || 
								pensionista.getDadosPessoais().getPisPasep().equals("00000000000")) {
							
							messageContext.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, "PIS/PASEP/NIT"));
						}						
					}	
					
					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getEstadoCivil()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Estado Civil"));

					if(ValidatorUtil.isEmpty(pensionista.getDadosPessoais().getEscolaridade()))
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Escolaridade"));
				}
				
				if(ValidatorUtil.isEmpty(pensionista.getMatricula()))
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Matrícula"));	
				
				// Same dd/MM/yyyy formatting and 1900–2099 year range as the birth date check.
				if(ValidatorUtil.isEmpty(pensionista.getDataInicioPensao())){
					
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Data de Início da Pensão"));
					
				}else if(!Diversos.isValido(Data.formatar(pensionista.getDataInicioPensao(), "dd/MM/yyyy"), "(0[1-9]|[12][0-9]|3[01])/(0[1-9]|1[012])/((19|20)\\d\\d)")){
					
					messageContext.add(new DefaultMessage("{generic.validator.field.invalid}", SeverityType.WARN, "Data de Início da Pensão"));
				}				
					
				// Instituidor data is required only for a previdenciária pension type; other types
				// skip those checks entirely.
				if(ValidatorUtil.isEmpty(pensionista.getTipoPensao()))
					messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Tipo de Pensão"));
				
				else if(pensionista.getTipoPensao().isPrevidenciaria()) {				
					if(pensionista.getInstituidorPensao()==null)
						messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Instituidor da Pensão"));
					else {
						if(!ValidatorUtil.isCPFValido(pensionista.getInstituidorPensao().getCpf()))
							messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "CPF do Instituidor"));
						
						if(ValidatorUtil.isEmpty(pensionista.getInstituidorPensao().getNome()))
							messageContext.add(new DefaultMessage("{generic.validator.field.required}", SeverityType.WARN, "Nome do Instituidor"));
					}
				}				
			}

			@Override
			protected Pensionista doTask() {
				
				// Saves only when validation produced no messages; otherwise the messages are
				// shown and null is returned.
				if(ValidatorUtil.isEmpty(messageContext.getMessages())){
					
					try {						
						// AfterSaved fires only after a successful save, carrying the same entity
						// instance the form edited.
						pensionistaBC.salvar(pensionista);
						EventManager.fire(pensionista, new AnnotationLiteral<AfterSaved>() {});
						return pensionista;											
						
					} catch(ConstraintViolationException exception) {			
						ExceptionHandler.handle(exception);
						return null;
					}
									
				}else{
					showMessages(messageContext.getMessages(), "Erro ao Salvar Pensionista");
				}					
				
				return null;
			}

			@Override
			protected void onPostExecute(Pensionista result) {
				
				// A non-null result means the save went through.
				if(ValidatorUtil.isNotEmpty(result)) 
					MessagesUtil.info(bundleMessages.getString("sucesso.operacao.pensionista", "Salvo"));
				
			}			
			
		}.execute();
	}
	
	/**
	 * Deletes the entity held in the field by its id and closes the form inside the task.
	 */
	public void remover(@Observes @Deleted final PensionistaCrudForm pensionistaForm) {
		
		new AsyncTask<Void, Void>() {
			
			@Override
			protected Void doTask() {				
				pensionistaBC.delete(pensionista.getId()); 
				pensionistaForm.close();					
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {			
				// AfterDeleted is fired before the field is cleared so observers receive the
				// deleted entity; clearing it makes the next salvar start from a new Pensionista.
				EventManager.fire(pensionista, new AnnotationLiteral<AfterDeleted>() {});
				pensionista = null;
			}
		}.execute();		
	}
	
	/**
	 * Starts a new entity bound to the given quadro but reuses the form already built. The form
	 * then gets an empty DadosPessoais in place of the one copied from the new entity, and delete
	 * is disabled since nothing is stored.
	 */
	public void addPensionista(@Observes @PensionistaNew QuadroFuncional quadro) {
		
		pensionista = new Pensionista();
		pensionista.setQuadroFuncional(quadro);			
		beanToForm();
		
		pensionistaForm.setDadosPessoais(new DadosPessoais());
		pensionistaForm.setDeleteActionDisabled();
		pensionistaForm.setVisible(true);
	}
	
	/**
	 * Posts the dialog through invokeLater so it is built on the Swing event dispatch thread
	 * whichever thread calls this.
	 */
	public void showMessages(final List<Message> messages, final String titulo) {
		
		Runnable r = new Runnable() {			
			@Override
			public void run() {	
				MessagesUtil.showAllErros(messages, titulo);
			}
		};
		
		EventQueue.invokeLater(r);
	}
	
	/**
	 * For a previdenciária type, shows the instituidor fields, handing the form a blank
	 * InstituidorPensao when the entity has none; for other types, clears and hides them. A null
	 * type changes nothing but still repaints.
	 */
	public void changeTipoPensao(@Observes @ComboChanged TipoPensao tipoPensao) {
		
		if(ValidatorUtil.isNotEmpty(tipoPensao)) {
			if(tipoPensao.isPrevidenciaria()) {				
				if(pensionista.getInstituidorPensao()==null)
					pensionistaForm.setInstituidorPensao(new InstituidorPensao());
				
				pensionistaForm.viewDadosInstituidor(true);
				
			} else {				
				pensionistaForm.clearInstituidor();
				pensionistaForm.viewDadosInstituidor(false);
			}			
		}	
		
		pensionistaForm.repaint();
	}
	
	/**
	 * Only these five properties move from form to entity; quadroFuncional stays as set on the
	 * entity by criar, editar or addPensionista.
	 */
	private void formToBean() {						
		BeanUtil.copyBeanProperties(pensionistaForm, pensionista, new String[]{"dadosPessoais", "matricula", "dataInicioPensao", "tipoPensao", "instituidorPensao"});			
	}
	
	/**
	 * Mirror of formToBean, followed by changeTipoPensao so the instituidor panel matches the
	 * entity's pension type.
	 */
	private void beanToForm() { 
		BeanUtil.copyBeanProperties(pensionista, pensionistaForm, new String[]{"dadosPessoais", "matricula", "dataInicioPensao", "tipoPensao", "instituidorPensao"});				
		this.changeTipoPensao(pensionista.getTipoPensao());
	}
	
}
