package br.gov.rn.tce.siai.dp.coleta.domain;

/**
 * Yes or no, stored as 'S' or 'N'. SIM comes first.
 */
public enum SimNao {

	SIM('S', "Sim"), NAO('N', "Não");

	private final char value;
	private final String nome;

	private SimNao(char value, String nome) {
		this.value = value;
		this.nome = nome;
	}

	public char getValue() {
		return value;
	}

	@Override
	public String toString() {
		return nome;
	}
}
