package br.gov.rn.tce.siai.dp.coleta.scheduler;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.NetworkOff;
import br.gov.rn.tce.siai.dp.coleta.bus.events.NetworkOn;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ResourceBundle;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

/**
 * Tells the status bar whether the server named by network.server.host and network.server.port in
 * system.properties accepts a connection; a system property of the same name overrides the file.
 * Runs on a Quartz thread.
 */
public class VerificacaoRedeJob implements Job {

	private static final int TIMEOUT = 5000;

	@Override
	public void execute(JobExecutionContext context) {
		ResourceBundle bundleSystem = ResourceBundleFactory.getSystemBundle();
		String host = System.getProperty("network.server.host", bundleSystem.getString("network.server.host"));
		int port = Integer.parseInt(System.getProperty("network.server.port", bundleSystem.getString("network.server.port")));

		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, port), TIMEOUT);
			EventManager.fire(new NetworkOn());
		} catch (IOException e) {
			EventManager.fire(new NetworkOff());
		}
	}
}
