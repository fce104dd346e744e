/*
 * Mutable holder for one purchase point, with a setter and a getter for each field.
 */
package net.zalnetix.util;

/**
 * Fields that are never set keep their initial values: price 0, isShow true, isTwice false,
 * isClear true, percent 50, and null for the strings.
 */
public class IAPPoint {
	// 序号
	private int position;
	// 价格
	private int price = 0;
	// 商品ID码/商品信息
	private String skuID;
	// 商品名字
	private String name;
	// 商品ID
	private String productID;
	// 商品描述
	private String desc;
	// 商品类型(ad话费点)
	private String type;
	// 当点第n次，显示此商品
	private boolean isShow = true;
	// 是否只能买1次
	private boolean isTwice = false;
	// 退出是否清空
	private boolean isClear = true;
	// 当前提示计费点1%-100%
	private int percent = 50;

	public IAPPoint() {
	}

	public void setPosition(int _pos) {
		this.position = _pos;
	}

	public void setSkuID(String _skuID) {
		this.skuID = _skuID;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	public void setProductID(String _productID) {
		this.productID = _productID;
	}

	public void setDesc(String _desc) {
		this.desc = _desc;
	}

	public void setType(String _type) {
		this.type = _type;
	}

	public void setPrice(int _price) {
		this.price = _price;
	}

	public void setIsTwice(boolean _isTwice) {
		this.isTwice = _isTwice;
	}

	public void setIsShow(boolean _isShow) {
		this.isShow = _isShow;
	}

	public void setIsClear(boolean _isClear) {
		this.isClear = _isClear;
	}

	public void setPercent(int _percent) {
		this.percent = _percent;
	}

	public int getPosition() {
		return position;
	}

	public String getSkuID() {
		return skuID;
	}

	public String getName() {
		return name;
	}

	public String getProductID() {
		return productID;
	}

	public String getDesc() {
		return desc;
	}

	public String getType() {
		return type;
	}

	public int getPrice() {
		return price;
	}

	public int getPercent() {
		return percent;
	}

	public boolean getIsClear() {
		return isClear;
	}

	public boolean getIsShow() {
		return isShow;
	}

	public boolean getIsTwice() {
		return isTwice;
	}
}
