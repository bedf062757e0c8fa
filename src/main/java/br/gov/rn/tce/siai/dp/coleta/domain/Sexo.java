package br.gov.rn.tce.siai.dp.coleta.domain;

/**
 * Sexo, stored as 'M' or 'F'. The masculine constant comes first.
 */
public enum Sexo {

	MASCULINO('M', "Masculino"), FEMININO('F', "Feminino");

	private final char value;
	private final String nome;

	private Sexo(char value, String nome) {
		this.value = value;
		this.nome = nome;
	}

	public Character getValue() {
		return value;
	}

	@Override
	public String toString() {
		return nome;
	}
}
