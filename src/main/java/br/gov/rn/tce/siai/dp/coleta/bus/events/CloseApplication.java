package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: Asks the application to end.
 */
public class CloseApplication {
}
