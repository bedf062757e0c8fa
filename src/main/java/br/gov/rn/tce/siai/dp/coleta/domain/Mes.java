/*
 * Lists the twelve months with Portuguese names for display. getValue derives the number from
 * declaration order, for example MARCO at ordinal 2 gives 3, so the constants must stay in
 * calendar order.
 */
package br.gov.rn.tce.siai.dp.coleta.domain;

/**
 * Months in calendar order; getValue gives 1 to 12.
 */
public enum Mes {

	JANEIRO("Janeiro"), FEVEREIRO("Fevereiro"), MARCO("Março"), ABRIL("Abril"), MAIO("Maio"), JUNHO("Junho"), JULHO("Julho"), AGOSTO(
			"Agosto"), SETEMBRO("Setembro"), OUTUBRO("Outubro"), NOVEMBRO("Novembro"), DEZEMBRO("Dezembro");

	private final String nome;

	private Mes(String nome) {
		this.nome = nome;
	}

	public int getValue() {
		return ordinal() + 1;
	}

	@Override
	public String toString() {
		return nome;
	}
}
