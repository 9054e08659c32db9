// Stand-in for the mobile ads library's AdRequest: no ad network answers here.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
