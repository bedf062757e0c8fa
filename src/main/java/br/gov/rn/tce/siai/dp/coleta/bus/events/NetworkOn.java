package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: The server checked by the scheduler was reached.
 */
public class NetworkOn {
}
