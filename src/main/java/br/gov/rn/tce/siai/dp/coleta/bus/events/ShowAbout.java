package br.gov.rn.tce.siai.dp.coleta.bus.events;

/**
 * Event with no data: Asks for the about window.
 */
public class ShowAbout {
}
