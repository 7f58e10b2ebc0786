/* Stand-in for the outside platform API (see README): a granted authority with its kind. */
package com.ralnoro.svcs.authorization.client;

import java.util.Objects;

import org.springframework.security.core.GrantedAuthority;

public class TypedGrantedAuthority implements GrantedAuthority {

	private static final long serialVersionUID = 1L;

	private final String authority;
	private final AuthorityType type;

	public TypedGrantedAuthority(String authority, AuthorityType type) {
		this.authority = authority;
		this.type = type;
	}

	public String getAuthority() {
		return authority;
	}

	public AuthorityType getType() {
		return type;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TypedGrantedAuthority && Objects.equals(authority, ((TypedGrantedAuthority) o).authority)
				&& type == ((TypedGrantedAuthority) o).type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(authority, type);
	}

	@Override
	public String toString() {
		return type + ":" + authority;
	}
}
