package br.gov.rn.tce.siai.dp.coleta.util;

import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemBusy;
import br.gov.rn.tce.siai.dp.coleta.bus.events.SystemIdle;
import br.gov.rn.tce.siai.dp.coleta.exception.ExceptionHandler;

import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Classe para executar tarefas em background, avisando o sistema quando está ocupado e livre
 *
 */
public abstract class AsyncTask<T, V> extends SwingWorker<T, V> {
	
	/**
	 * This is final so that subclasses cannot skip the SystemBusy event. It runs on the worker
	 * thread, so onPreExecute also runs off the event dispatch thread.
	 */
	@Override
	final protected T doInBackground() throws Exception {
		EventManager.fire(new SystemBusy());
		onPreExecute();
		return doTask();
	}
	
	/**
	 * Método definido para ser chamado antes do método doTask;
	 */
	protected void onPreExecute() {}
	
	/**
	 * Método a ser executado em Background
	 */
	protected abstract T doTask();
	
	/**
	 * Método a ser executado após o método doTask
	 * @param result Resultado a ser atribuído ao parâmetro
	 */
	protected void onPostExecute(T result) {}
	
	/**
	 * This runs on the event dispatch thread. SystemIdle is fired after the result or the
	 * exception has been handled.
	 */
	@Override
	protected void done() {
		try{
			onPostExecute(get());
		} catch (InterruptedException e) {
			onException(e);
		} catch (ExecutionException e) {
			// The wrapper is removed so the handler receives the exception thrown by doTask.
			onException(e.getCause());
		}
		EventManager.fire(new SystemIdle());
	}
	
	/**
	 * Exibir uma exceção
	 * @param throwable Exceção a ser exibida na tela
	 */
	protected void onException(Throwable throwable) {
		ExceptionHandler.handle(throwable);
	}
	
}
