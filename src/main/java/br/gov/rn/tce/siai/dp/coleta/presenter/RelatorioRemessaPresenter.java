/*
 * Opens JasperReports reports for a Remessa when a RemessaReport event arrives. The event's
 * remessa is reloaded by id, and its folha-de-pagamento and quadro-funcional flags decide which
 * report opens. Both report builders pass the same six header parameters. They differ only in the
 * bean collection used as the datasource and in the bundle keys for the title and the .jasper
 * location.
 */
package br.gov.rn.tce.siai.dp.coleta.presenter;

import br.gov.frameworkdemoiselle.annotation.Name;
import br.gov.frameworkdemoiselle.security.SecurityContext;
import br.gov.frameworkdemoiselle.stereotype.ViewController;
import br.gov.frameworkdemoiselle.util.ResourceBundle;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.RemessaReport;
import br.gov.rn.tce.siai.dp.coleta.business.RemessaBC;
import br.gov.rn.tce.siai.dp.coleta.business.TipoRemessaBC;
import br.gov.rn.tce.siai.dp.coleta.domain.Remessa;
import br.gov.rn.tce.siai.dp.coleta.domain.SituacaoRemessa;
import br.gov.rn.tce.siai.dp.coleta.security.Credenciais;
import br.gov.rn.tce.siai.dp.coleta.util.CalendarUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ReportUtil;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;

import java.util.ArrayList;
import java.util.HashMap;

import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

@ViewController
@Singleton
public class RelatorioRemessaPresenter {

	/**
	 * Set only by inicializarRemessaFolha. The report methods work on their own parameter, which
	 * shadows this field.
	 */
	private Remessa remessa;

	@Inject
	private RemessaBC remessaBC;
	@Inject
	private TipoRemessaBC tipoRemessaBC;
	@Inject
	@Name("messages")
	private ResourceBundle bundleMessages;
	@Inject
	private SecurityContext context;
	@Inject
	private Credenciais credenciaisUsuarioLogado;

	/**
	 * Builds a new Remessa with tipo id 2 and situação id 1 from the logged user's unit
	 * configuration, with an empty folhas list.
	 */
	private void inicializarRemessaFolha() {
		remessa = new Remessa();
		remessa.setTipoRemessa(tipoRemessaBC.load(2L));
		remessa.setSituacaoRemessa(new SituacaoRemessa(1L));
		remessa.setOrgao(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getOrgao());
		remessa.setResponsavelEnvio(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getResponsavelEnvio()
				.getClone());
		remessa.setResponsavelGeral(credenciaisUsuarioLogado.getConfiguracaoUnidadeGestora().getResponsavelGeral()
				.getClone());
		remessa.setDataCriacao(CalendarUtil.getDataAtual());
		remessa.setSistemaGerador(bundleMessages.getString("application.sigla"));		
		remessa.setChave(remessa.gerarChave());	
		remessa.setRetificacao('N');
		remessa.setFolhas(new ArrayList<>());
	}

	/**
	 * An empty payload does nothing. The two flag checks are independent, so a remessa reporting
	 * both opens two reports. A JRException is not caught here and propagates to the caller.
	 */
	public void gerarRelatorio(@Observes @RemessaReport Remessa remessa) throws JRException {
		if(ValidatorUtil.isNotEmpty(remessa)) {
			Remessa rem = remessaBC.load(remessa.getId());
			if (rem.isFolhaPagamento()) {
				gerarRelatorioFolhaPagamento(rem);
			}
			if (rem.isQuadroFuncional()) {
				gerarRelatorioQuadroFuncional(rem);			
			}
		}
	}

	/**
	 * mês goes through CalendarUtil.getMes; the other parameters are passed as read from the
	 * remessa. The false flag makes JRBeanCollectionDataSource resolve report fields by field
	 * name.
	 */
	private void gerarRelatorioFolhaPagamento(Remessa remessa) throws JRException  {
		HashMap<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("mes", CalendarUtil.getMes(remessa.getMes()));
		parametros.put("ano", remessa.getAno());
		parametros.put("orgao", remessa.getOrgao().getNomeCodigo());
		parametros.put("situacao_remessa", remessa.getSituacaoRemessa().getDescricao());
		parametros.put("responsavel", remessa.getResponsavelGeral().getNome());
		parametros.put("tipo_remessa", remessa.getTipoRemessa().getDescricao());
		
		JRDataSource datasource = new JRBeanCollectionDataSource(remessa.getFolhas(), false);
		ReportUtil.openReport(bundleMessages.getString("report.remessa.folha.titulo"), bundleMessages.getString("report.remessa.folha.jasper.local"), parametros, datasource);
	}
	
	private void gerarRelatorioQuadroFuncional(Remessa remessa) throws JRException {
		HashMap<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("mes", CalendarUtil.getMes(remessa.getMes()));
		parametros.put("ano", remessa.getAno());
		parametros.put("orgao", remessa.getOrgao().getNomeCodigo());
		parametros.put("situacao_remessa", remessa.getSituacaoRemessa().getDescricao());
		parametros.put("responsavel", remessa.getResponsavelGeral().getNome());
		parametros.put("tipo_remessa", remessa.getTipoRemessa().getDescricao());
		
		// The true flag makes report fields resolve through their field description rather than
		// their name, unlike the folha report.
		JRDataSource datasource = new JRBeanCollectionDataSource(remessa.getQuadros(),true);
		
		ReportUtil.openReport(bundleMessages.getString("report.remessa.quadroFuncional.titulo"), bundleMessages.getString("report.remessa.quadroFuncional.jasper.local"), parametros, datasource);
	}

}
