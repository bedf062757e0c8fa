package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: The server checked by the scheduler could not be reached.
 */
public class NetworkOff {
}
