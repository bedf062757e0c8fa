package br.gov.rn.tce.siai.dp.coleta;

import br.gov.frameworkdemoiselle.util.Beans;
import br.gov.rn.tce.siai.dp.coleta.business.PreferencesBC;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import org.jboss.weld.environment.se.Weld;
import org.junit.BeforeClass;
import org.pushingpixels.substance.api.SubstanceCortex;

/**
 * Starts the CDI container and the look and feel once for all tests, as Startup does, on a
 * database made anew in the test home (surefire sets user.home).
 */
public abstract class ContainerTest {

	private static boolean iniciado;

	@BeforeClass
	public static void iniciarContainer() throws IOException {
		if (!iniciado) {
			apagar(new File(System.getProperty("user.home"), ".siai-dp-coleta").toPath());
			new Weld().initialize();
			// The look and feel of the user's preferences, as Startup applies it.
			Tela.naTela(() -> SubstanceCortex.GlobalScope.setSkin(bean(PreferencesBC.class).getDefaultSkin()));
			iniciado = true;
		}
	}

	protected static <T> T bean(Class<T> tipo) {
		return Beans.getReference(tipo);
	}

	/**
	 * Runs the work on a thread of its own, which reads the database through an EntityManager of
	 * its own, as the Swing thread reads what a background task saved.
	 */
	protected static <T> T emOutraThread(Callable<T> trabalho) throws Exception {
		FutureTask<T> tarefa = new FutureTask<T>(trabalho);
		new Thread(tarefa).start();
		return tarefa.get();
	}

	protected static void apagar(Path pasta) throws IOException {
		if (Files.exists(pasta)) {
			try (Stream<Path> caminhos = Files.walk(pasta)) {
				caminhos.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}
}
