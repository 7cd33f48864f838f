/*
 * Shows a character as an image by setting the background of one ImageView. setImgView must be
 * called first, and each later setImg call swaps that view's background resource for the given
 * character.
 */
package soldetor.semoplay.object;

import android.widget.ImageView;

import soldetor.semoplay.R;

public class Semaphore {
	/**
	 * Null until setImgView runs; setImg dereferences it for any mapped character, so a call
	 * before the view is set throws NullPointerException.
	 */
	private ImageView imgView;
	
	public void setImgView(ImageView imgView) {
        this.imgView = imgView;
    }
	/**
	 * Case-sensitive lookup: lowercase a to z map to drawables of the same name, so setImg('k')
	 * uses R.drawable.k. Uppercase letters, other digits and any other character match no case and
	 * leave the current background unchanged.
	 */
	public void setImg(char c){
		switch(c){
			case 'a':
				imgView.setBackgroundResource(R.drawable.a);
				break;
			case 'b':
				imgView.setBackgroundResource(R.drawable.b);
				break;
			case 'c':
				imgView.setBackgroundResource(R.drawable.c);
				break;
			case 'd':
				imgView.setBackgroundResource(R.drawable.d);
				break;
			case 'e':
				imgView.setBackgroundResource(R.drawable.e);
				break;
			case 'f':
				imgView.setBackgroundResource(R.drawable.f);
				break;
			case 'g':
				imgView.setBackgroundResource(R.drawable.g);
				break;
			case 'h':
				imgView.setBackgroundResource(R.drawable.h);
				break;
			case 'i':
				imgView.setBackgroundResource(R.drawable.i);
				break;
			case 'j':
				imgView.setBackgroundResource(R.drawable.j);
				break;
			case 'k':
				imgView.setBackgroundResource(R.drawable.k);
				break;
			case 'l':
				imgView.setBackgroundResource(R.drawable.l);
				break;
			case 'm':
				imgView.setBackgroundResource(R.drawable.m);
				break;
			case 'n':
				imgView.setBackgroundResource(R.drawable.n);
				break;
			case 'o':
				imgView.setBackgroundResource(R.drawable.o);
				break;
			case 'p':
				imgView.setBackgroundResource(R.drawable.p);
				break;
			case 'q':
				imgView.setBackgroundResource(R.drawable.q);
				break;
			case 'r':
				imgView.setBackgroundResource(R.drawable.r);
				break;
			case 's':
				imgView.setBackgroundResource(R.drawable.s);
				break;
			case 't':
				imgView.setBackgroundResource(R.drawable.t);
				break;
			case 'u':
				imgView.setBackgroundResource(R.drawable.u);
				break;
			case 'v':
				imgView.setBackgroundResource(R.drawable.v);
				break;
			case 'w':
				imgView.setBackgroundResource(R.drawable.w);
				break;
			case 'x':
				imgView.setBackgroundResource(R.drawable.x);
				break;
			case 'y':
				imgView.setBackgroundResource(R.drawable.y);
				break;
			case 'z':
				imgView.setBackgroundResource(R.drawable.z);
				break;
			// Only digits 0, 1 and 2 are mapped, each to a doubled-letter drawable: '0' gives aa,
			// '1' gives bb and '2' gives cc.
			case '0':
				imgView.setBackgroundResource(R.drawable.aa);
				break;
			case '1':
				imgView.setBackgroundResource(R.drawable.bb);
				break;
			case '2':
                imgView.setBackgroundResource(R.drawable.cc);
				break;
		}
	}
}
