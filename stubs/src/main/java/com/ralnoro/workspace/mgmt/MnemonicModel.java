/* Stand-in for the outside platform API (see README): desktop console client library, labels with mnemonics. */
package com.ralnoro.workspace.mgmt;

public class MnemonicModel {

	/** The label without its mnemonic marker, an ampersand before a character ("&&" stays "&"). */
	public static String getLabelWithoutMnemonic(String label) {
		return label == null ? null : label.replaceAll("&(.)", "$1");
	}
}
