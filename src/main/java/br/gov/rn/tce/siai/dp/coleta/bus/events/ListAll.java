package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: Asks the remessa list to show every remessa.
 */
public class ListAll {
}
