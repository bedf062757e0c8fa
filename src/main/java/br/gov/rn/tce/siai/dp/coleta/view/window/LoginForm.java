/*
 * A modal login dialog that collects a login, a password and a managing unit, and turns each user
 * action into an EventManager event. Entrar fires LoginRequired with the dialog itself, so a
 * handler can read getLogin, getSenha and getConfiguracaoUnidadeGestora. Cancelar fires
 * ExitApplication, and the select button fires SelectRequired with a new empty
 * ConfiguracaoUnidadeGestora. The chosen configuration comes back through
 * setConfiguracaoUnidadeGestora, which also updates the read-only unit field. Any closing of the
 * dialog ends the JVM.
 */
package br.gov.rn.tce.siai.dp.coleta.view.window;

import br.gov.rn.tce.siai.dp.coleta.Startup;
import br.gov.rn.tce.siai.dp.coleta.bus.EventManager;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.ExitApplication;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.LoginRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.SelectRequired;
import br.gov.rn.tce.siai.dp.coleta.bus.qualifiers.Selected;
import br.gov.rn.tce.siai.dp.coleta.configuration.InternalConfiguration;
import br.gov.rn.tce.siai.dp.coleta.domain.ConfiguracaoUnidadeGestora;
import br.gov.rn.tce.siai.dp.coleta.domain.Unidade;
import br.gov.rn.tce.siai.dp.coleta.domain.Usuario;
import br.gov.rn.tce.siai.dp.coleta.factory.FieldFactory;
import br.gov.rn.tce.siai.dp.coleta.factory.ResourceBundleFactory;
import br.gov.rn.tce.siai.dp.coleta.util.ValidatorUtil;
import br.gov.rn.tce.siai.dp.coleta.view.model.UnidadeComboModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class LoginForm extends JDialog {

	protected ResourceBundle bundleMessages;

	/**
	 * Null until setConfiguracaoUnidadeGestora receives a non-null config. While it is null, the
	 * unit field shows the placeholder text.
	 */
	private ConfiguracaoUnidadeGestora configuracaoUnidadeGestora;

	private JTextField login;
	private JPasswordField senha;
	private JTextField unidade;
	private JButton btnEntrar;
	private JButton btnCancelar;
	private JButton btnUnidadeGestora;
	
	/**
	 * Starts as true and is only read or changed through its getter and setter.
	 */
	private Boolean primeiroLogin = true;

	private JPanel panel;
	
	public LoginForm() {

		bundleMessages=ResourceBundleFactory.getMessagesBundle();
		
		initialize();
		// Fields and buttons must exist before initializePanel adds them to the layout, or null
		// components would be added.
		initializeFields();
		initializeButtons();
		initializePanel();
		
		this.addWindowListener(new WindowAdapter() {  
            public void windowOpened(WindowEvent e) {  
            	login.requestFocus();  
            }  
      
            // windowClosed runs whenever the dialog is disposed, including by outside code, so
            // disposing this form ends the whole application.
            public void windowClosed(WindowEvent e) {  
                dispose();  
                System.exit(0);
            }  
        });
	}
	
	private void initializePanel() {
		
		// The first column right-aligns the labels and the second grows with the dialog width.
		panel = new JPanel(new MigLayout("fillx", "[align right][grow]"));
		
		JLabel nomeAplicacao = new JLabel(bundleMessages.getString("application.sigla"));
		nomeAplicacao.setFont(Font.decode("Arial-BOLD-15"));
		nomeAplicacao.setForeground(new Color(70, 130, 66));
		panel.add(nomeAplicacao, "gaptop 10, wrap");
		
		JLabel titulo = new JLabel(bundleMessages.getString("form.login.separator.title"));
		titulo.setFont(Font.decode("Arial-BOLD-13"));

		// split and span put the title and the separator in one cell across the row; the separator
		// grows to fill the rest.
		panel.add(titulo,"split, span, gaptop 10");
		panel.add(new JSeparator(), "growx, wrap, gaptop 10");
		panel.add(new JLabel(bundleMessages.getString("form.login.login.label")), "gap 10");
		panel.add(login, "span, growx");

		panel.add(new JLabel(bundleMessages.getString("form.login.senha.label")), "gap 10");
		panel.add(senha, "span, growx");

		panel.add(new JLabel(bundleMessages.getString("form.login.ug.label")), "gap 10");
		// The fixed width of 250 keeps the select button on the same row, to the right of the
		// field.
		panel.add(unidade, "width 250!");
		panel.add(btnUnidadeGestora, "growx, wrap");
		
		panel.add(btnEntrar, "gaptop 10");
		panel.add(btnCancelar, "gaptop 10");
		
		add(panel, BorderLayout.CENTER);
	}
	
	private void initializeFields() {
		
		login = FieldFactory.text();
		senha = FieldFactory.password();
		unidade = FieldFactory.text();
		// The same placeholder is written again when a null config is set, so the two literals
		// must stay identical.
		unidade.setText("-- N\u00c3O DEFINIDA --");
		unidade.setEditable(false);
		unidade.setFont(Font.decode("Arial-BOLD"));

		// Every time the login field loses focus holding a login, a Selected event goes out with a
		// Usuario built from the typed login and a null first argument.
		login.addFocusListener(new FocusAdapter() {
			
			@Override
			public void focusLost(FocusEvent event) {

				if(ValidatorUtil.isNotEmpty(login.getText())){
					
					EventManager.fire(new Usuario(null, login.getText()), new AnnotationLiteral<Selected>(){});
				}
			}
		});
	}

	protected void initializeButtons() {
		
		btnEntrar = new JButton(bundleMessages.getString("button.text.enter"));
		btnEntrar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The dialog itself is the payload, so the handler reads the credentials through
				// this form's getters.
				EventManager.fire(LoginForm.this, new AnnotationLiteral<LoginRequired>(){});
			}
		});

		btnCancelar = new JButton(bundleMessages.getString("button.text.cancel"));
		btnCancelar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new Startup instance is the event payload.
				EventManager.fire(new Startup(), new AnnotationLiteral<ExitApplication>(){});
			}
		});

		btnUnidadeGestora = new JButton(bundleMessages.getString("button.text.select"));
		btnUnidadeGestora.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// The empty configuration is only a payload; the selected one comes back through
				// setConfiguracaoUnidadeGestora.
				EventManager.fire(new ConfiguracaoUnidadeGestora(), new AnnotationLiteral<SelectRequired>(){});
			}
		});

	}
	
	private void initialize() {

		setLayout(new BorderLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setPreferredSize(InternalConfiguration.getLoginFormDimension());
		setResizable(true);
		setModal(true);
		setTitle(bundleMessages.getString("form.login.title"));

	}

	public void setListComboUg(List<Unidade> list) {

		UnidadeComboModel model = new UnidadeComboModel();
		model.setList(list);
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login.getText();
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(String login) {
		this.login.setText(login);
	}

	/**
	 * @return the senha
	 */
	public String getSenha() {
		// Copies the password characters into a String; for example ['a','b'] gives "ab", and an
		// empty field gives "".
		StringBuffer result=new StringBuffer();
		char[] password = senha.getPassword();
		for (int i = 0; i < password.length; i++)
			result.append(password[i]);
	    return result.toString();
	}

	/**
	 * @param senha
	 *            the senha to set
	 */
	public void setSenha(String senha) {
		this.senha.setText(senha);
	}
	
	public Boolean getPrimeiroLogin() {
		return primeiroLogin;
	}

	public void setPrimeiroLogin(Boolean primeiroLogin) {
		this.primeiroLogin = primeiroLogin;
	}
	
	/**
	 * @return the UG
	 */
	public ConfiguracaoUnidadeGestora getConfiguracaoUnidadeGestora() {
		return configuracaoUnidadeGestora;
	}

	/**
	 * @param config
	 *            the config to set
	 */
	public void setConfiguracaoUnidadeGestora(ConfiguracaoUnidadeGestora config) {
		// A non-null config is stored and its getOrgao() text is shown, so getOrgao() must not be
		// null. A null config clears the stored value and restores the placeholder.
		if(config != null) {
			this.configuracaoUnidadeGestora = config;
			this.unidade.setText(config.getOrgao().toString());			
		}else{
			this.configuracaoUnidadeGestora = null;
			this.unidade.setText("-- N\u00c3O DEFINIDA --");
		}
	}

}
