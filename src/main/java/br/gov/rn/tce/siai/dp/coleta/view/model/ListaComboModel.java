package br.gov.rn.tce.siai.dp.coleta.view.model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo model over a list of rows that starts with nothing selected. Selecting an object equal to
 * a row, even one loaded elsewhere, selects that row; null clears the selection.
 */
public class ListaComboModel<T> extends AbstractListModel<T> implements ComboBoxModel<T> {

	private static final long serialVersionUID = 1L;

	private List<T> list = new ArrayList<T>();
	private Object selected;

	public void setList(List<T> list) {
		this.list = list == null ? new ArrayList<T>() : list;
		fireContentsChanged(this, 0, this.list.size());
	}

	@Override
	public int getSize() {
		return list.size();
	}

	@Override
	public T getElementAt(int index) {
		return list.get(index);
	}

	@Override
	public void setSelectedItem(Object item) {
		int index = list.indexOf(item);
		selected = index < 0 ? item : list.get(index);
		fireContentsChanged(this, -1, -1);
	}

	@Override
	public Object getSelectedItem() {
		return selected;
	}
}
