/* Stand-in for the platform that loads the plug-in: written from the plug-in's calls only. */
package com.zendenia.core.variable;

import javax.xml.bind.annotation.XmlTransient;

/**
 * A variable with an optional password.
 */
public class VariableProtected extends Variable implements IVariableProtected {

	private String password;

	public VariableProtected() {
		super();
	}

	public VariableProtected(String value) {
		super(value);
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * True when a non-empty password is set.
	 */
	@XmlTransient
	@Override
	public boolean isPasswordProtected() {
		return password != null && !password.isEmpty();
	}
}
