package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: Asks the remessa list to show the abertas only.
 */
public class ListOpened {
}
