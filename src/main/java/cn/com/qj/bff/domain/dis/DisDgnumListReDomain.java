/*
 * Row type for list-item queries and getDgnumList; it adds no fields.
 */
package cn.com.qj.bff.domain.dis;

public class DisDgnumListReDomain extends DisDgnumListDomain {
}
