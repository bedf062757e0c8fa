/*
 * Stub: part of the replacement for the Swing wizard library (org.netbeans.spi.wizard), which no
 * registry serves. Own code: the modal dialog that walks the pages of a Wizard.
 */
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Steps on the left, the current page in the middle, the problem text and Back, Next, Finish and
 * Cancel below. Finish runs a DeferredWizardResult on a new thread and then shows its summary.
 */
class WizardDialog {

	final Map<Object, Object> data = new HashMap<Object, Object>();

	private final Wizard wizard;
	private final List<WizardPage> pages = new ArrayList<WizardPage>();
	private final JDialog dialog = new JDialog();
	private final JPanel content = new JPanel(new BorderLayout());
	private final JList<String> steps = new JList<String>(new DefaultListModel<String>());
	private final JLabel problem = new JLabel(" ");
	private final JButton back = new JButton("< Voltar");
	private final JButton next = new JButton("Próximo >");
	private final JButton finish = new JButton("Fim");
	private final JButton cancel = new JButton("Cancelar");
	private int index;
	/** True while the result runs or its outcome is shown, when no page is on screen. */
	private boolean offPage;
	/** True after a failed result: Back shows the last page again. */
	private boolean backToPage;
	private Object result;

	WizardDialog(Wizard wizard, Rectangle bounds) {
		this.wizard = wizard;
		for (Object page : wizard.pages) {
			Class<?> type = page instanceof Class ? (Class<?>) page : page.getClass();
			((DefaultListModel<String>) steps.getModel()).addElement(description(type));
		}
		steps.setEnabled(false);
		steps.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(back);
		buttons.add(next);
		buttons.add(finish);
		buttons.add(cancel);
		JPanel south = new JPanel(new BorderLayout());
		problem.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		south.add(problem, BorderLayout.NORTH);
		south.add(buttons, BorderLayout.SOUTH);

		dialog.setLayout(new BorderLayout());
		dialog.add(new JScrollPane(steps), BorderLayout.WEST);
		dialog.add(content, BorderLayout.CENTER);
		dialog.add(south, BorderLayout.SOUTH);
		dialog.setModal(true);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				cancel.doClick();
			}
		});
		dialog.setBounds(bounds);

		back.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show(backToPage ? index : index - 1);
			}
		});
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				show(index + 1);
			}
		});
		finish.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
	}

	Object showAndWait() {
		show(0);
		dialog.setVisible(true);
		return result;
	}

	private static String description(Class<?> type) {
		try {
			return String.valueOf(type.getMethod("getDescription").invoke(null));
		} catch (Exception e) {
			return type.getSimpleName();
		}
	}

	private WizardPage page(int i) {
		while (pages.size() <= i) {
			Object page = wizard.pages.get(pages.size());
			try {
				WizardPage built = page instanceof Class ? (WizardPage) ((Class<?>) page).getDeclaredConstructor().newInstance()
						: (WizardPage) page;
				built.attach(this);
				watch(built, built);
				pages.add(built);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return pages.get(i);
	}

	/** Keeps the value of each named component in the data and validates on every change. */
	private void watch(final WizardPage page, Container container) {
		// Only text components and buttons have their values kept and watched here. Any other
		// named component, such as a combo box, list or spinner, is only searched for child
		// components, so its value never reaches the data. The library's WizardPage also listens
		// to those kinds of component.
		for (final Component c : container.getComponents()) {
			final String name = c.getName();
			if (c instanceof JTextComponent) {
				if (name != null) {
					store(name, c);
					((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener() {
						public void insertUpdate(DocumentEvent e) {
							changed(page, name, c);
						}

						public void removeUpdate(DocumentEvent e) {
							changed(page, name, c);
						}

						public void changedUpdate(DocumentEvent e) {
							changed(page, name, c);
						}
					});
				}
			} else if (c instanceof AbstractButton) {
				if (name != null) {
					store(name, c);
					((AbstractButton) c).addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent e) {
							changed(page, name, c);
						}
					});
				}
			} else if (c instanceof Container) {
				watch(page, (Container) c);
			}
		}
	}

	private void store(String name, Component c) {
		data.put(name, c instanceof JTextComponent ? ((JTextComponent) c).getText() : ((AbstractButton) c).isSelected());
	}

	private void changed(WizardPage page, String name, Component c) {
		store(name, c);
		validatePage(page, c);
	}

	void validatePage(Object source, Object event) {
		if (offPage || index >= pages.size()) {
			return;
		}
		WizardPage page = pages.get(index);
		if (source != page && source instanceof WizardPage) {
			return;
		}
		String message = page.validate(source instanceof Component ? (Component) source : page, event);
		boolean last = index == wizard.pages.size() - 1;
		problem.setText(message == null ? " " : message);
		back.setEnabled(index > 0);
		next.setEnabled(message == null && !last);
		finish.setEnabled(message == null && last);
		cancel.setEnabled(true);
	}

	private void show(int i) {
		WizardPage page = page(i);
		index = i;
		offPage = false;
		backToPage = false;
		content.removeAll();
		content.add(page, BorderLayout.CENTER);
		steps.setSelectedIndex(i);
		page.render();
		validatePage(page, null);
		content.revalidate();
		content.repaint();
	}

	private void finish() {
		try {
			run((DeferredWizardResult) wizard.producer.finish(data));
		} catch (WizardException e) {
			problem.setText(e.getMessage());
		}
	}

	private void cancel() {
		if (offPage || wizard.producer.cancel(data)) {
			result = null;
			dialog.dispose();
		}
	}

	private void run(final DeferredWizardResult deferred) {
		final JProgressBar bar = new JProgressBar();
		final JLabel status = new JLabel(" ");
		JPanel panel = new JPanel(new BorderLayout(10, 10));
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.add(bar, BorderLayout.NORTH);
		panel.add(status, BorderLayout.CENTER);
		content.removeAll();
		content.add(panel, BorderLayout.CENTER);
		content.revalidate();
		content.repaint();
		offPage = true;
		back.setEnabled(false);
		next.setEnabled(false);
		finish.setEnabled(false);
		cancel.setEnabled(deferred.canAbort());
		final Map<Object, Object> settings = new HashMap<Object, Object>(data);

		final ResultProgressHandle handle = new ResultProgressHandle() {
			public void setProgress(final int currentStep, final int totalSteps) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						bar.setMaximum(totalSteps);
						bar.setValue(currentStep);
					}
				});
			}

			public void finished(final Object value) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						summary((Summary) value);
					}
				});
			}

			public void failed(final String message, final boolean canNavigateBack) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						status.setText("<html>" + message + "</html>");
						problem.setText(message);
						backToPage = canNavigateBack;
						back.setEnabled(canNavigateBack);
						cancel.setEnabled(true);
					}
				});
			}
		};
		Thread worker = new Thread(new Runnable() {
			public void run() {
				deferred.start(settings, handle);
			}
		}, "wizard-result");
		worker.setDaemon(true);
		worker.start();
	}

	private void summary(Summary summary) {
		result = summary.getResult();
		JTextArea text = new JTextArea(String.join("\n", summary.getItems()));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setName("summary");
		content.removeAll();
		content.add(new JScrollPane(text), BorderLayout.CENTER);
		content.revalidate();
		content.repaint();
		problem.setText(" ");
		back.setEnabled(false);
		next.setEnabled(false);
		finish.setEnabled(false);
		cancel.setText("Fechar");
		cancel.setEnabled(true);
	}
}
