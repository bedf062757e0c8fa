package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: A background task has ended.
 */
public class SystemIdle {
}
