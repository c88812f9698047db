/*
 * One piece of rich text, plus the class name whose style in RichText's map applies to it.
 */
package unnamed;

public class RichTextSpan {

	private String text;
	private String className;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
