package br.gov.rn.tce.siai.dp.coleta.scheduler;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.business.PreferencesBC;
import br.gov.rn.tce.siai.dp.coleta.exception.SIAIException;

import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Starts the background jobs of the application.
 */
public final class Quartz {

	private static final JobKey VERIFICACAO_REDE = new JobKey("verificacaoRede");

	private Quartz() {
	}

	/**
	 * Starts the scheduler with the network check, repeated every refresh rate of the user's
	 * preferences, in seconds. Returns at once; a second call leaves the job as it is.
	 */
	public static void initialize() {
		try {
			Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
			if (!scheduler.checkExists(VERIFICACAO_REDE)) {
				int intervalo = Beans.getReference(PreferencesBC.class).getRefreshRate();
				JobDetail job = JobBuilder.newJob(VerificacaoRedeJob.class).withIdentity(VERIFICACAO_REDE).build();
				scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startNow()
						.withSchedule(SimpleScheduleBuilder.repeatSecondlyForever(intervalo)).build());
			}
			scheduler.start();
		} catch (SchedulerException e) {
			throw new SIAIException(e);
		}
	}
}
