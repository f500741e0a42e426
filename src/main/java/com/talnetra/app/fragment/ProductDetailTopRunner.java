/*
 * Runnable that calls scrollToTop on the product detail top fragment when run.
 */
package com.talnetra.app.fragment;

class ProductDetailTopRunner implements Runnable
{
	final FragmentProductDetailTopV4 fragment;
	ProductDetailTopRunner(FragmentProductDetailTopV4 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() 
	{
		fragment.scrollToTop();
	}
}
